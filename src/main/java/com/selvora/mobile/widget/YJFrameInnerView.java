/*
 * Base panel page that builds its content once and keeps a tag-keyed list of callback listeners.
 * initView asks the subclass for a root view and then calls initVariable. It wraps the root in a
 * ScrollView when isScrollView is true, adds it to this layout and only then calls initChildView.
 * resumeView forwards to the subclass resume hook and treats the first call as a first show.
 * Callbacks are tag and listener pairs in one Vector, and each path that drops a listener destroys
 * it. Back-key presses go to YJInnerViewOperator.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selvora.common.Log;

import java.util.Vector;

public abstract class YJFrameInnerView extends LinearLayout {
    private static String TAG = "GrFrameInnerView";
    /** 公共状态参数 */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE_ALT = 1;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_FLAG = 0;
	/**
	 * Panel helper supplied from outside; it stays null until setHelper is called.
	 */
	protected YJPlatformPanelHelper mHelper;
    /** 层级 */
    protected int mLevel = 0;
    /** 标题文本 */
    protected String mTitleText;
    protected String mTitleLeftBtnText;
    protected String mTitleRightBtnText;
    /**
     * 点击事件监听
     * */
    protected OnClickListener mOnclickListener;
    /** 标题栏/左侧按钮/右侧按钮 是否可见 */
    protected boolean isTitleVisible = false;
    protected boolean isTitleLeftVisible = false;
    protected boolean isTitleRightVisible = false;

    /** 是否用ScrollView包裹内容 */
    protected boolean isScrollView = true;

    /** 初始化标志 */
    private boolean mViewInitialized = false;

    /**
     * Records whether resumeView has run before; while false, a call with isFirstShow false is
     * upgraded to a first show.
     */
    private boolean mResumed = false;

    /**
     * 回调列表
     */
    private Vector<YJCallback> mCallbackVector;

    public YJFrameInnerView(Context context) {
        super(context);
    }

    public YJFrameInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJPlatformPanelHelper getHelper() {
		return mHelper;
	}

	public void setHelper(YJPlatformPanelHelper helper) {
		this.mHelper = helper;
	}

   /**
    * Only stored and returned here; it defaults to false until setIsPortrait is called.
    */
   private boolean mIsPortrait;

	public boolean getIsPortrait() {
		return mIsPortrait;
	}

	public void setIsPortrait(boolean isPortrait) {
		this.mIsPortrait = isPortrait;
	}

	/**
	 * Both accessors return this view itself, and getInstance ignores its argument.
	 */
	public View getInstanceView() {
        return this;
    }

    public YJFrameInnerView getInstance(int paramInt) {
        return this;
    }

    /**
     * 恢复界面，第一次恢复时总按首次显示处理.
     *
     * @param isFirstShow
     *            是否第一次显示
     * @param levelType
     *            层级种类
     */
    public void resumeView(boolean isFirstShow, int levelType) {
        // Example: a first call resumeView(false, 2) becomes resume(true, 2), while a later
        // resumeView(false, 2) passes false through.
        if (!isFirstShow && !mResumed) {
            isFirstShow = true;
        }
        mResumed = true;
        resume(isFirstShow, levelType);
    }

	/**
	 * 初始化资源.
	 */
	protected abstract void initVariable();

	/**
	 * 获取界面根视图.
	 */
	protected abstract View getParentView(LayoutInflater inflater);

	/**
	 * 初始化子控件.
	 *
	 * @param view
	 */
	protected abstract void initChildView(View view);

	/**
	 * 恢复.
	 *
	 * @param isFirstShow
	 *            是否第一次显示
	 * @param levelType
	 *            层级种类
	 */
	protected abstract void resume(boolean isFirstShow, int levelType);

    /**
     * 初始化界面.
     */
    public void initView() {
        if (mViewInitialized) {// 初始化过则不在初始化
            return;
        }
        // Set before getParentView runs, so if the root comes back null this view stays empty and
        // later initView calls return at once.
        mViewInitialized = true;
        // -------添加view---------
        Context context = super.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取ParentView
        View parentView = getParentView(inflater);
        if(parentView != null)
        {
            // initVariable runs only when a root exists and before anything is attached, so
            // initChildView can rely on the variables it sets.
            initVariable();
            // MATCH_PARENT in both directions with weight 1 makes the root, or its ScrollView,
            // fill this LinearLayout.
            LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            parentView.setLayoutParams(paramsLayout);
            // ------按需用ScrollView包裹-----------
            if (!isScrollView) {
                addView(parentView);
            } else {

                ScrollView scrollView = new ScrollView(context);
                // fillViewport stretches short content to the scroll area's height, and a zero
                // fading-edge length removes the edge shading.
                scrollView.setFillViewport(true);
                scrollView.setFadingEdgeLength(0);
                scrollView.setLayoutParams(paramsLayout);
                addView(scrollView);
                scrollView.addView(parentView);
            }
            // Called after the root is attached in either branch, so the subclass works on a view
            // already in the hierarchy.
            initChildView(parentView);
        }
    }

	/**
	 * 添加回调，调用方必须判断返回值是否为null.
	 *
	 * @param isSingle
	 *            true表示同Tag只保留最新的回调，false表示同Tag可并存
	 * @param callbackListener
	 *            回调对象
	 * @return null表示失败；否则成功
	 */
	public final YJCallbackListener<?> addCallBackListener(int tag, YJCallbackListener<?> callbackListener, boolean isSingle) {
		// With isSingle false the call only appends, keeping any listeners already registered
		// under the same tag.
		if (!isSingle) {// 非单例的
			return addCallBackListenerNoSingle(tag, callbackListener);
		}
		if (callbackListener == null) {
			return null;
		}

		if (mCallbackVector == null) {
			mCallbackVector = new Vector<YJCallback>();
		}

		int len = mCallbackVector.size();
		YJCallback callback;

		// 倒序遍历，移除时不会越界
		for (int i = len - 1; i >= 0; i--) {
			callback = mCallbackVector.elementAt(i);
			if (callback.mTag == tag) {
				callback.mCallbackListener.destroy();

				mCallbackVector.remove(i);
			}
		}
		// The new listener goes last, so lookups that scan from the end find it first.
		mCallbackVector.add(new YJCallback(tag, callbackListener));

		return callbackListener;
	}

	/**
	 * 添加非单例回调，调用方必须判断返回值是否为null.
	 *
	 * @param tag
	 * @param callbackListener
	 * @return null表示失败；否则成功
	 */
	public final YJCallbackListener<?> addCallBackListenerNoSingle(int tag, YJCallbackListener<?> callbackListener) {
		// A null listener is rejected before the list is created, so the vector stays null until
		// the first real add.
		if (callbackListener == null) {
			return null;
		} else if (mCallbackVector == null) {
			mCallbackVector = new Vector<YJCallback>();
		}
		mCallbackVector.add(new YJCallback(tag, callbackListener));

		return callbackListener;
	}

    /**
     * 到回调列表中查找Tag等于tag的回调.
     *
     * @param tag
     *            回调Tag对象
     * @return null表示没有找到，否则返回正确的回调对象
     */
    public final YJCallbackListener<?> getCallBackListenerByTag(int tag) {
        YJCallbackListener<?> callbackListener = null;
        if (mCallbackVector != null) {
            int i = mCallbackVector.size();
            // Scans from the last element down, so when several listeners share a tag the most
            // recently added one is returned; it is neither destroyed nor removed.
            do {
                i--;
                if (i < 0) {
                    return callbackListener;
                }

                if (mCallbackVector.elementAt(i).mTag == tag) {
                    callbackListener = mCallbackVector.get(i).mCallbackListener;
                    return callbackListener;
                }
            } while (true);
        }

        return null;
    }

    /**
     * 到回调列表中查找Tag等于tag的回调，将其销毁并从回调列表中移除.
     *
     * @param tag
     *            回调Tag对象
     * @return null表示没有找到，否则返回正确的回调对象
     */
    public final YJCallbackListener<?> removeCallBackListenerByTag(int tag) {
        YJCallbackListener<?> callbackListener;

        if (mCallbackVector == null) {
            return null;
        }
        callbackListener = null;
        int i = mCallbackVector.size();
        // Keeps scanning after the first match, so every listener with the tag is destroyed and
        // removed. The one returned is the newest, already destroyed when the caller gets it.
        // Example: [(5,A),(5,C)] returns C and leaves the list empty.
        do {
            i--;
            if (i < 0) {
                break;
            }

            if (mCallbackVector.elementAt(i).mTag == tag) {
                if (callbackListener == null) {
                    callbackListener = mCallbackVector.get(i).mCallbackListener;
                }
                mCallbackVector.get(i).mCallbackListener.destroy();// 销毁

                mCallbackVector.remove(i);
            }
        } while (true);

        return callbackListener;
    }

	/**
	 * 销毁所有回调并清空回调列表.
	 */
	public final void executeCallback() {
		if (mCallbackVector != null) {
			int len = mCallbackVector.size();
			// Listeners are destroyed newest first and the list is then cleared; the vector object
			// itself is kept for reuse.
			for (int i = len - 1; i >= 0; i--) {
				mCallbackVector.get(i).mCallbackListener.destroy();
			}
			mCallbackVector.clear();
		}
	}

	/**
	 * 执行不可见监听，可重写
	 *
	 * @param type
	 *            为TYPE_ONE时先销毁所有回调
	 */
	public void executeListener(int type) {
		if (type == TYPE_ONE) {
			/* 执行提前移除回调 */
			executeCallback();
		}
		// Every type, including TYPE_ONE after its cleanup, reaches the invisible listener when
		// one is set.
		if (mOnInvisibleListener != null) {
			mOnInvisibleListener.onInvisible(type);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled and reported as consumed; other keys return false so they
        // pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJInnerViewOperator.getInstance().back(getContext());
        }
        Log.i("WdFrameInnerContent", "onKeyDown-----");
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * 获取标题.
     *
     * @param resId
     *            字符串资源Id
     * @return 标题
     */
    protected String getFormatTitle(int resId) {
        // 获取上下文环境
        Context context = getContext();
        return String.format("支付中心", context.getString(resId));
    }

    /**
     * Only logs here; subclasses can override it.
     */
    protected void pause() {
        Log.i("WdFrameInnerContent", "pause");
    }

    /**
     * 内容外框更新监听.
     *
     */
    public interface OnUpdateContentOuterFrameListener {
        void onUpdateStart();

        void onUpdateEnd();

        void onUpdateResult(boolean isSuc);
    }

    /** 不可见监听 */
    private OnInvisibleListener mOnInvisibleListener;

    private OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;

	/**
	 * 不可见监听器.
	 *
	 */
	public interface OnInvisibleListener {
		void onInvisible(int type);
	}


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("on resume onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("on pause onDetachedFromWindow");
    }

    /**
     * 监听view挂载与卸载window.
     */
    public interface OnViewAttachedToWindowListener {
        void onviewattachedtowindowlistener(boolean isAttached);
    }

}
