/*
 * Shows a full-screen notice: an image downloaded from the address extra fills a box of the
 * requested width and height, centered in the layout, with a back button at its top right. Leaving
 * by that button, the back press or the back key starts the user login on the game's main activity
 * and finishes this page.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.plugin.YJUser;
import com.selvora.mobile.defineview.RoundCornerImageView;
import com.selvora.mobile.utils.Utils;

public class YJGameNotifyActivity extends Activity {
    public static final String EXTRA_WIDTH = "YJGameNotifyActivity.width";
    public static final String EXTRA_HEIGHT = "YJGameNotifyActivity.height";
    public static final String EXTRA_ADDRESS = "YJGameNotifyActivity.address";

    private int mWidth;
    private int mHeight;
    private String mPath;

    private RoundCornerImageView mImgBack;
    private RoundCornerImageView mImgShow;
    private RelativeLayout mLayout;
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(ResLoader.get(this).layout("yj_gamenotice"));

        Intent intent = getIntent();
        // Width and height fall back to WRAP_CONTENT when the extras are absent, so the box then
        // sizes itself to its content.
        mWidth = intent.getIntExtra(EXTRA_WIDTH, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mHeight = intent.getIntExtra(EXTRA_HEIGHT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mPath = intent.getStringExtra(EXTRA_ADDRESS);

        // Concatenating with an empty string turns the meta-data integer into its decimal text;
        // for example, 1024 becomes "1024".
        mFileName = "" + Utils.getIntFromMetaData(this, "YJSDK_GAME_ID");

        mLayout = (RelativeLayout) findViewById(ResLoader.get(this).id("gr_img_gamenotife"));
        addView();
    }

    private void addView() {
        // The inner layout is sized from mWidth and mHeight and centered. The image fills it, and
        // the back button is added after the image, so it sits on top at the right edge.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout reLayout = new RelativeLayout(this);
        reLayout.setLayoutParams(relativeParams);
        mLayout.addView(reLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mImgShow = new RoundCornerImageView(this);
        reLayout.addView(mImgShow, params);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImgBack = new RoundCornerImageView(this);
        mImgBack.setImageResource(ResLoader.get(this).drawable("yj_pop_back"));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        reLayout.addView(mImgBack, backParams);

        mImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginAfterFinish();
            }
        });
        // The download starts only after mImgShow is attached to the layout.
        Utils.downLoadImage(this, mPath, mImgShow, 0);
    }

    private void loginAfterFinish() {
        // 发起登录
        // The login screens open after this page has finished, so they go on the game's activity.
        YJUser.getInstance().login(YJState.get().getMainActivity());
        finish();
    }

    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and loginAfterFinish then starts
        // login and calls finish again.
        super.onBackPressed();
        loginAfterFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, this runs login and finish directly and returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginAfterFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
