/*
 * Shows a full-width dialog built from dialog_logout_tip whose text and button label the caller
 * sets or styles through the getters; tapping the button only dismisses it.
 */
package one.pet.exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vondear.rxui.view.dialog.RxDialog;

public class LogoutTipDialog extends RxDialog {
    private TextView mContent;
    private TextView mTvSure;

    public LogoutTipDialog(Context context) {
        super(context);
        // initView must run before any setter or getter is useful, since it assigns mContent and
        // mTvSure and sets the content view.
        initView();
        setFullScreenWidth();
    }

    public TextView getContentView() {
        return mContent;
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public TextView getSureView() {
        return mTvSure;
    }

    public void setSure(String sure) {
        mTvSure.setText(sure);
    }
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_logout_tip,null);
        mContent = view.findViewById(R.id.tv_content);
        mTvSure = view.findViewById(R.id.tv_sure);
        setContentView(view);

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
