/*
 * Shows a grid of dog pictures: onCreateView inflates the layout, reads dog_pics.json from the app
 * assets through getJson, parses it with Gson into mDogPicBean, and hands its picture list to an
 * adapter on a three-column vertical staggered grid.
 */
package one.pet.exchange;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PetPicFragment extends Fragment {
    RecyclerView rv_pet_pic;
    private DogPicBean mDogPicBean;

    public PetPicFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_pet_pic,
                null);

        // initView must run first so rv_pet_pic is bound, and initDataList must finish before
        // initAdapter reads mDogPicBean.
        initView(view);
        initDataList();
        initAdapter();
        initListener();

        return view;
    }

    private void initView(View view) {
        rv_pet_pic = view.findViewById(R.id.rv_pet_pic);
    }

    private void initDataList() {
        //解析
        String json = getJson(getActivity(), "dog_pics.json");
        Gson gson = new Gson();
        // The whole asset text is mapped onto DogPicBean in one call, with JSON keys matched to
        // field names.
        mDogPicBean = gson.fromJson(json, DogPicBean.class);
    }

    private void initAdapter() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);    //1是垂直，0是水平，默认为1
        // GAP_HANDLING_NONE keeps items in their columns instead of letting the manager move them
        // to close gaps while scrolling.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_pet_pic.setLayoutManager(staggeredGridLayoutManager);
        // Each item gets 5 dp of spacing from StaggeredDividerItemDecoration.
        rv_pet_pic.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(),5));
        NewExploreListAdapter newExploreListAdapter = new NewExploreListAdapter(getActivity(), mDogPicBean.getPicList());
        rv_pet_pic.setAdapter(newExploreListAdapter);
    }

    private void initListener() {

    }

    /**
     * MainActivity starts each page's ads once the config allows them; this page has no ad slot.
     */
    public void initNativeExpressAD() {
    }

    /**
     *  读取Assets的本地json数据
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, even when reading
        // fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line ends, so the lines are joined with nothing between them;
                // JSON parsing does not need the line breaks.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A read failure is only printed, so the caller gets whatever text was gathered before
            // it.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
