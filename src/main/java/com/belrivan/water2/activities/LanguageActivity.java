/*
 * Lets the user pick Chinese or English as the app language and reports the choice to the caller
 * through the activity result. On setup, the stored language decides which row is marked. Any tap
 * on a language row or on the back view finishes the screen with a result code for the caller.
 */
package com.belrivan.water2.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.utils.AppLanguageUtil;
import com.belrivan.library.xqopenlibrary.utils.ColorUtil;
import com.belrivan.water2.R;

public class LanguageActivity extends TitleActivityStyleOne {

    @BindView(R.id.tv_language_chinese)
    TextView tvChinese;
    @BindView(R.id.iv_language_chinese)
    ImageView ivChinese;
    @BindView(R.id.tv_language_english)
    TextView tvEnglish;
    @BindView(R.id.iv_language_english)
    ImageView ivEnglish;

    public static void start(Activity activity) {
        // Started for a result with request code 10. The caller receives 20 when a language was
        // set and 21 for back.
        activity.startActivityForResult(new Intent(activity, LanguageActivity.class), 10);
    }

    enum LanguageState {
        Chinese, English
    }

    private void updateLanguageState(LanguageState curLanguage) {
        // The chosen row turns red with the gou_on check image, and the other row turns grey with
        // gou_off.
        switch (curLanguage) {
            case Chinese:
                tvChinese.setTextColor(ColorUtil.getColor(mContext, R.color.red_dd5555));
                ivChinese.setImageResource(R.mipmap.gou_on);
                tvEnglish.setTextColor(ColorUtil.getColor(mContext, R.color.grey_858585));
                ivEnglish.setImageResource(R.mipmap.gou_off);
                break;
            case English:
                tvEnglish.setTextColor(ColorUtil.getColor(mContext, R.color.red_dd5555));
                ivEnglish.setImageResource(R.mipmap.gou_on);
                tvChinese.setTextColor(ColorUtil.getColor(mContext, R.color.grey_858585));
                ivChinese.setImageResource(R.mipmap.gou_off);
                break;
        }
    }

    private void initLanguageState() {
        String curLanguage = AppLanguageUtil.getStoredLanguage(this);
        // Only the exact stored value "CHINESE" marks Chinese; any other value, including null,
        // marks English.
        if ("CHINESE".equals(curLanguage)) {
            updateLanguageState(LanguageState.Chinese);
        } else {
            updateLanguageState(LanguageState.English);
        }
    }

    @OnClick({
            R.id.tv_language_back,
            R.id.all_language_chinese,
            R.id.all_language_english,
    })
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.all_language_chinese:
                // The language is stored through AppLanguageUtil before result 20 is set.
                AppLanguageUtil.setLanguage(this, "CHINESE");
                setResult(20);
                break;
            case R.id.all_language_english:
                AppLanguageUtil.setLanguage(this, "ENGLISH");
                setResult(20);
                break;
            case R.id.tv_language_back:
                setResult(21);
                break;
        }
        // Every handled click ends the screen, whether or not a language was chosen.
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Language;
    }

    @Override
    protected void initView() {
        super.initView();
        initLanguageState();
    }


}
