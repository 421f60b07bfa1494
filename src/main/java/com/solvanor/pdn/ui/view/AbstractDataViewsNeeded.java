package com.solvanor.pdn.ui.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.solvanor.pdn.network.manager.PdnEventManager;

/**
 * Abstract View to help manage init procedure
 * using data from load or update procedure (EventBus)
 */
public abstract class AbstractDataViewsNeeded<Data> extends RelativeLayout {

    /**
     * Data used to init or update view UI
     */
    protected Data mData;
    /**
     * Check if this view is attach to Window
     */
    private boolean mIsAttachToWindow = false;
    /**
     * Check if view XML is fully inflate
     */
    private boolean mInflateIsFinished = false;
    /**
     * Check if ButterKnife bind has been done
     */
    private boolean mBind = false;
    /**
     * Check if EventManager register has been done
     */
    private boolean mRegisterEvent = false;

    /**
     * Constructor
     *
     * @param context {@link Context} used in all {@link android.view.View} constructor
     */
    public AbstractDataViewsNeeded(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context {@link Context} used in all {@link android.view.View} constructor
     * @param attrs   {@link android.util.AttributeSet} used to retrieve XML params.
     */
    public AbstractDataViewsNeeded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context  {@link Context} used in all {@link android.view.View} constructor
     * @param attrs    {@link android.util.AttributeSet} used to retrieve XML params.
     * @param defStyle Default style of the XML root {@link android.view.View}
     */
    public AbstractDataViewsNeeded(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflation and window attachment can finish in either order, so both callbacks set their flag
     * and retry the init.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInflateIsFinished = true;
        checkInit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachToWindow = true;
        checkInit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachToWindow = false;
        // Unregisters only if the last initData asked for registration, keeping register and
        // unregister paired.
        if (mRegisterEvent) {
            PdnEventManager.getInstance().unregisterIfNeeded(this);
        }
    }

    /**
     * Method which could be overridden to register view to EventBus
     *
     * @param registerEvent Boolean to register view to events
     */
    @CallSuper
    protected void initData(boolean registerEvent) {
        // The flag is stored so checkInit replays the same choice on later runs.
        mRegisterEvent = registerEvent;
        if (mRegisterEvent) {
            PdnEventManager.getInstance().registerIfNeeded(this);
        }
    }

    /**
     * Method which could be overridden to bind view with ButterKnife
     *
     * @param bind Boolean to force bind views
     */
    @CallSuper
    protected void initUI(boolean bind) {
        mBind = bind;
        if (mBind) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Method used to set data, and update view UI
     *
     * @param data Data
     */
    public void setData(Data data) {
        mData = data;
        checkInit();
    }

    /**
     * Method to check if view InflateIsFinished, is Attach, and has Data
     * to run init UI before two next call method.
     */
    public void checkInit() {
        // Runs every time both flags hold, so initData and initUI are called again on each setData
        // and each re-attach; overrides must cope with repeated calls.
        if (mIsAttachToWindow && mInflateIsFinished) {
            initData(mRegisterEvent);
            initUI(mBind);

            // Without data, only registration and binding happen; filling the UI waits for
            // setData.
            if (mData != null) {
                updateUIAfterInflateAndDataUpdate();
            }
        }
    }

    /**
     * After XML is inflate, and if there is some data
     * method to fill view UI.
     */
    protected abstract void updateUIAfterInflateAndDataUpdate();
}
