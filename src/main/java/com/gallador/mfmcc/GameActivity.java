package com.gallador.mfmcc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;

/**
 * 示例游戏：只做游戏方的部分，初始化SDK、转发生命周期，并用按钮调用登录、切换账号、注销、支付、提交角色和退出。
 */
public class GameActivity extends Activity {

    /**
     * Callback results pile up here one line at a time, so earlier results stay visible.
     */
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built before initSDK so resultText exists even if a callback fires while
        // initSDK is still running.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        resultText = new TextView(this);
        resultText.setTextSize(16);
        layout.addView(resultText);
        addButton(layout, "登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These buttons only start SDK actions. Their results arrive later through the
                // SDKCallBack registered below.
                YJAPI.getInstance().login(GameActivity.this);
            }
        });
        addButton(layout, "切换账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJAPI.getInstance().switchAccount(GameActivity.this);
            }
        });
        addButton(layout, "注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJAPI.getInstance().logout(GameActivity.this);
            }
        });
        addButton(layout, "支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New params are built on each click so every pay request gets a fresh extension.
                YJAPI.getInstance().pay(GameActivity.this, samplePayParams());
            }
        });
        addButton(layout, "提交角色", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJAPI.getInstance().submitExtendData(GameActivity.this, sampleRoleData());
            }
        });
        addButton(layout, "退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJAPI.getInstance().exit(GameActivity.this);
            }
        });
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);

        // The lifecycle onCreate is forwarded before initSDK registers the callbacks.
        YJAPI.getInstance().onCreate(this);
        YJAPI.getInstance().initSDK(this, new YJAPI.SDKCallBack() {
            @Override
            public void onInitResult(int responseCode) {
                show("init " + responseCode);
            }

            @Override
            public void onLogoutResult(int responseCode) {
                show("logout " + responseCode);
            }

            @Override
            public void onExit() {
                show("exit");
                // The exit button and the back key only ask the SDK to exit. The activity is
                // finished here, once the SDK confirms.
                finish();
            }

            @Override
            public void onLoginResult(YJToken token) {
                // A null token and an unsuccessful token both print "failed".
                show("login " + (token != null && token.isSuc() ? token.getUserID() + " " + token.getUsername() : "failed"));
            }

            @Override
            public void onPayResult(int responseCode) {
                show("pay " + responseCode);
            }
        });
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    private void show(String result) {
        resultText.append(result + "\n");
    }

    /**
     * Sample values agree with each other: price 6 × ratio 10 = coinNum 60.
     */
    private YJPayParams samplePayParams() {
        YJPayParams params = new YJPayParams();
        params.setProductId("gem_60");
        params.setProductName("60钻石");
        params.setProductDesc("60钻石");
        params.setPrice(6);
        params.setBuyNum(1);
        params.setCoinNum(60);
        params.setRatio(10);
        params.setServerId("1");
        params.setServerName("一区");
        params.setRoleId("10001");
        params.setRoleName("勇者");
        params.setRoleLevel(10);
        params.setVip(0);
        // The key is unique only per millisecond, so two clicks in the same millisecond get the
        // same key.
        params.setExtension("game_order_" + System.currentTimeMillis());
        return params;
    }

    private YJUserExtraData sampleRoleData() {
        YJUserExtraData data = new YJUserExtraData();
        // Type 3 is one of the role events (2, 3, 4) that a channel forwards.
        data.setDataType(3);
        data.setServerID("1");
        data.setServerName("一区");
        data.setRoleID("10001");
        data.setRoleName("勇者");
        data.setRoleLevel(10);
        data.setMoneyNum("0");
        return data;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling never finishes the activity.
        // Exit goes through the SDK and ends in onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJAPI.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every lifecycle override calls super first and then forwards the same event to the SDK. Keep
     * that order in any new override.
     */
    @Override
    protected void onStart() {
        super.onStart();
        YJAPI.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YJAPI.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YJAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
