/*
 * Static helpers built on the app context from BaseLocalApplication: typed reads and writes of the
 * default SharedPreferences, Java serialization of objects to private internal files, two-decimal
 * number formatting, and a focus listener that hides the soft keyboard. Each preference call
 * fetches the default preferences again, so the class keeps no state.
 */
package one.pet.exchange;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class Utility {

    /**
     * 存储字符串数据
     *
     * @param key      键名
     * @param value    存储的值
     */
    public static void storePref(String key, String value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext()).edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getPref already sees the value.
        editor.apply();
    }

    /**
     * 存储布尔类型的值
     *
     * @param key      键名
     * @param value    存储的值
     */
    public static void storePref(String key, boolean value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext()).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void cleanPref() {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext()).edit();
        // Within one commit the clear runs before the puts whatever their call order, so every key
        // is removed and isFirstEnter is then stored as false; commit writes synchronously on the
        // calling thread.
        editor.clear();
        editor.putBoolean("isFirstEnter", false);
        editor.commit();
    }

    /**
     * 取得存储值
     *
     * @param key     键名
     * @return        存储的值
     */
    public static String getPref(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext());

        // A missing key returns the empty string rather than null.
        return preferences.getString(key, "");
    }

    /**
     * 存储整型数据
     *
     * @param key      键名
     * @param value    存储的值
     */
    public static void storePref(String key, int value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext()).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 取得存储值
     *
     * @param key     键名
     * @return        存储的值
     */
    public static int getPref(String key, int def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext());

        // A key stored under another type makes getInt throw ClassCastException rather than return
        // def.
        return preferences.getInt(key, def);
    }

    /**
     * 存储长整型数据
     *
     * @param key      键名
     * @param value    存储的值
     */
    public static void storePref(String key, long value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext()).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 取得存储值
     *
     * @param key     键名
     * @return        存储的值
     */
    public static long getPref(String key, long def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext());

        // def is returned only when the key is absent.
        return preferences.getLong(key, def);
    }

    /**
     * 取得存储值
     *
     * @param key     键名
     * @return        存储的值
     */
    public static boolean getPref(String key, boolean def) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseLocalApplication.getContext());

        return preferences.getBoolean(key, def);
    }

    /**
     * 内部存储 写入数据
     */
    public static void writeObject(String filename, Object object) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name, so each write stores just this one
        // object.
        FileOutputStream fos = BaseLocalApplication.getContext().openFileOutput(
                filename, Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        // The object and everything it references must be Serializable, or
        // NotSerializableException is thrown.
        oos.writeObject(object);
        // Closing oos flushes its buffered bytes into the file stream.
        oos.close();
        fos.close();
    }

    /**
     * 内部存储 读取数据
     */
    public static Object readObject(String filename) throws IOException, ClassNotFoundException {
        // A missing file raises FileNotFoundException, which is an IOException; the caller must
        // cast the result to the type that writeObject stored.
        try (FileInputStream fis = BaseLocalApplication.getContext().openFileInput(filename);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            return ois.readObject();
        }
    }

    /**
     * 保留两位小数
     */
    public static String roundTwoDecimals(double d) {
        // The default locale decides grouping and separators: in a US locale 1234.5 gives
        // 1,234.50, and 0.125, exact in binary, rounds up to 0.13.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(d);
    }

    /**
     * 保留两位小数
     */
    public static double roundOneDecimals(double f) {
        // "#.00" rounds HALF_EVEN with a point as the decimal separator, which Double.valueOf reads.
        // For example, 3.14159 becomes "3.14" and then 3.14, and 0.5 becomes ".50" and then 0.5.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String p = decimalFormat.format(f);
        return Double.valueOf(p).doubleValue();
    }

    /**
     * 失去焦点的时候，会自动隐藏输入法
     */
    public static void setEditTextDismissKeyboard(EditText editText, final Context context) {
        // This replaces any focus listener already set on editText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus hides the keyboard; gaining focus does nothing here.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token picks the window whose keyboard is closed; flag 0 sets no
                    // extra conditions.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
                }

            }
        });
    }
}
