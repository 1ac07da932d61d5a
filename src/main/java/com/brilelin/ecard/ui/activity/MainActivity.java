/*
 * Runs the app's five-tab bottom navigation screen. When the network is up, it skins the tab bar
 * from JSON cached in SharedPreferences, shows tab 0, and uses a Handler to schedule an update
 * check and a config service start. Tab clicks, new intents and login events all go through
 * setTabSelection, which calls reSetTabImg to swap icons and text colors, then reSetTabContent to
 * hide the old fragment and add or show the new one. previousIndex and currIndex carry the
 * selection between these calls, and tabDataBean must be set by initData first. Tabs 1, 3 and 4
 * require login, and a second back press within three seconds clears WebView cookies and exits.
 */
package com.brilelin.ecard.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.common.helps.UpdateHelp;
import com.brilelin.ecard.common.helps.WidgetHelps;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.ImageDisplayUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.constants.H5;
import com.brilelin.ecard.data.entity.TabNavigationEntity;
import com.brilelin.ecard.data.event.LoginEvent;
import com.brilelin.ecard.service.ConfigDataService;
import com.brilelin.ecard.ui.fragment.CartFragment;
import com.brilelin.ecard.ui.fragment.HomeFragment;
import com.brilelin.ecard.ui.fragment.MaterialCenterFragment;
import com.brilelin.ecard.ui.fragment.MineFragment;
import com.brilelin.ecard.widget.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Message codes for the handler field; configData posts UPDATE_VERSION and LOCAL_DATA, and
     * handleMessage acts on those two.
     */
    private static final int UPDATE_VERSION = 0x1;
    private static final int LOCAL_DATA = 0x3;
    private static final int BAIDU_LOCATION = 0x4;
    private static final int CART_SUM = 0x5;
    private static final int CREATE_DIR = 0x6;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_main_pop)
    LinearLayout llMainPop;
    @BindView(R.id.iv_main_pop)
    RoundedImageView ivMainPop;
    @BindView(R.id.iv_main_close)
    ImageView ivMainClose;
    @BindView(R.id.iv_tab0_pressed)
    ImageView ivTab0Pressed;
    @BindView(R.id.iv_tab0_normal)
    ImageView ivTab0Normal;
    @BindView(R.id.ll_tab0)
    LinearLayout llTab0;
    @BindView(R.id.iv_tab1_pressed)
    ImageView ivTab1Pressed;
    @BindView(R.id.iv_tab1_normal)
    ImageView ivTab1Normal;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab2_pressed)
    ImageView ivTab2Pressed;
    @BindView(R.id.iv_tab2_normal)
    ImageView ivTab2Normal;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.iv_tab3_pressed)
    ImageView ivTab3Pressed;
    @BindView(R.id.iv_tab3_normal)
    ImageView ivTab3Normal;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.iv_tab4_pressed)
    ImageView ivTab4Pressed;
    @BindView(R.id.iv_tab4_normal)
    ImageView ivTab4Normal;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.iv_tab_bg)
    ImageView ivTabBg;

    /**
     * Tab indexes 0 to 4; each is also the slot of that tab in tabImgsPressed, tabImgsNormal,
     * tabTxts and imgPlaces.
     */
    public static final int TAB_0 = 0;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    public static final int TAB_4 = 4;

    /**
     * fragment管理
     */
    private FragmentManager fragmentManager;
    /**
     * One fragment per tab. reSetTabContent creates each one the first time its tab is selected
     * and afterwards only hides and shows it, so a tab keeps its fragment across switches. Tabs 1
     * and 2 are both CartFragment and differ only in their url argument.
     */
    private HomeFragment tab0Fragment;
    private CartFragment tab1Fragment;
    private CartFragment tab2Fragment;
    private MaterialCenterFragment tab3Fragment;
    private MineFragment tab4Fragment;
    /**
     * previousIndex is the tab whose fragment is showing; reSetTabContent sets it to the new index
     * after each switch so the next switch knows what to hide. currIndex is the tab last passed to
     * setTabSelection, and click handlers compare against it to skip reselecting the current tab.
     */
    private int previousIndex = 0;
    private int currIndex = 0;

    private boolean isNew = false;

    /**
     * Per-tab arrays filled in initView, so code can address tab i by index. imgPlaces holds the
     * placeholder drawable passed to bindTabImg while a remote tab icon loads.
     */
    private ImageView[] tabImgsPressed = new ImageView[5];
    private ImageView[] tabImgsNormal = new ImageView[5];
    private TextView[] tabTxts = new TextView[5];
    private int[] imgPlaces = new int[5];
    /**
     * Replaced by the stored sp_tabbar_md5 value only when initData actually applies stored tab
     * data; otherwise it keeps "-1".
     */
    private String tabJsonMD5 = "-1";
    private TabNavigationEntity.DataBean tabDataBean;

    /**
     * Tab the user last asked for. For a login-guarded tab it is set before LoginActivity opens,
     * so onLoginEvent can select that tab after a successful login.
     */
    private int TEMP_TAB = 0;//记录暂时选中的tab
    /**
     * Sub-page indexes taken from the intent extras in onNewIntent.
     */
    private int subTab = 0;
    private int subTab_1 = 0;//记录子页面
    private int loginCount = 0;

    private long firstTime = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // These arrays must be filled before initData or reSetTabImg run, because both index them
        // directly.
        tabImgsPressed[0] = ivTab0Pressed;
        tabImgsPressed[1] = ivTab1Pressed;
        tabImgsPressed[2] = ivTab2Pressed;
        tabImgsPressed[3] = ivTab3Pressed;
        tabImgsPressed[4] = ivTab4Pressed;

        tabImgsNormal[0] = ivTab0Normal;
        tabImgsNormal[1] = ivTab1Normal;
        tabImgsNormal[2] = ivTab2Normal;
        tabImgsNormal[3] = ivTab3Normal;
        tabImgsNormal[4] = ivTab4Normal;

        imgPlaces[0] = R.drawable.icon_checked_home;
        imgPlaces[1] = R.drawable.icon_unchecked_cart;
        imgPlaces[2] = R.drawable.icon_home_local_lift_unchecked;
        imgPlaces[3] = R.drawable.icon_home_material_unchecked;
        imgPlaces[4] = R.drawable.icon_unchecked_mime;

        tabTxts[0] = tvTab0;
        tabTxts[1] = tvTab1;
        tabTxts[2] = tvTab2;
        tabTxts[3] = tvTab3;
        tabTxts[4] = tvTab4;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing tab_index extra gives 0, so a bare intent selects the home tab. A negative
        // value such as -1 leaves the current tab as it is.
        int index = intent.getIntExtra("tab_index", 0);
        subTab = intent.getIntExtra("tab_sub_index", 0);
        subTab_1 = intent.getIntExtra("tab_sub_index_1", 0);
        if (index > -1) {
            isNew = true;
            setTabSelection(index);
        }
    }

    @Override
    public boolean isUserEventBus() {
        return true;
    }

    @Override
    protected void setListeners() {
        // Setting up listeners starts with the network check, which also loads the tab bar and
        // schedules background work when the device is online.
        netWorkStatus();
    }

    /**
     * When offline, only the hint is shown and tabDataBean stays null, so setTabSelection ignores
     * tab changes. Tapping tv_hint calls this again to retry.
     */
    private void netWorkStatus() {
        if (!NetworkUtils.isConnected()) {
            tvHint.setText(R.string.net_fail);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
            initData();
            configData();
        }
    }

    //初始化顶部和底部
    private void initData() {
        fragmentManager = getSupportFragmentManager();
        // Cached TabNavigationEntity JSON for the tab bar; an empty string means nothing is cached
        // and the default bar is used.
        String json = SPUtils.getInstance().getString("sp_tabbar_data");
        if (!StringUtils.isEmpty(json)) {
            String md5 = SPUtils.getInstance().getString("sp_tabbar_md5");
            TabNavigationEntity bean = GsonUtils.jsonToBean(json, TabNavigationEntity.class);
            // Stored data is applied only when code is 1 and data is non-null. Otherwise the
            // blank DataBean below is used, as with no stored data.
            if (bean != null && 1 == bean.getCode()) {
                TabNavigationEntity.DataBean data = bean.getData();
                if (data != null) {
                    tabDataBean = data;

                    // Skinning applies only when isChangeSkin is "1". A background color takes
                    // precedence over a background image URL, and with neither the background view
                    // is hidden. Color.parseColor expects a form such as "#RRGGBB".
                    if ("1".equals(tabDataBean.getIsChangeSkin())) {
                        if (!StringUtils.isEmpty(data.getBackImgColor())) {
                            ivTabBg.setBackgroundColor(Color.parseColor(data.getBackImgColor()));
                            ivTabBg.setVisibility(View.VISIBLE);
                        } else if (!StringUtils.isEmpty(data.getBackImgUrl())) {
                            ImageDisplayUtil.display(context, data.getBackImgUrl(), ivTabBg, R.drawable.img_bg_default);
                            ivTabBg.setVisibility(View.VISIBLE);
                        } else
                            ivTabBg.setVisibility(View.GONE);

                        if (data.getList() != null) {
                            List<TabNavigationEntity.DataBean.ListBean> listBeans = data.getList();
                            int size = listBeans.size();
                            // List entry i is applied to tab slot i, so the list may hold at most
                            // five entries, one per array slot. Entries left out keep their layout
                            // defaults.
                            for (int i = 0; i < size; i++) {

                                ImageDisplayUtil.bindTabImg(context, listBeans.get(i).getSelectedImgUrl(), tabImgsPressed[i], imgPlaces[i]);
                                ImageDisplayUtil.bindTabImg(context, listBeans.get(i).getUnSelectedImgUrl(), tabImgsNormal[i], imgPlaces[i]);

                                // An empty title hides that tab's label instead of showing blank
                                // text.
                                if (!StringUtils.isEmpty(listBeans.get(i).getTitle())) {
                                    tabTxts[i].setText(listBeans.get(i).getTitle());
                                    tabTxts[i].setVisibility(View.VISIBLE);
                                } else
                                    tabTxts[i].setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ivTabBg.setVisibility(View.GONE);
                    }

                    // Resets to tab 0. reSetTabImg(0, 0) takes its initial-state branch, and
                    // reSetTabContent(0, 0) adds the home fragment.
                    previousIndex = 0;
                    reSetTabImg(0, 0);
                    reSetTabContent(0, 0);
                    tabJsonMD5 = md5;
                }
            }
        }
        // Fallback when nothing usable was stored. A blank DataBean means later code can read
        // tabDataBean without null checks, and setTabSelection stops returning early. After a
        // successful retry from tv_hint, tabDataBean is already set, so this block is skipped.
        if (tabDataBean == null) {
            tabDataBean = new TabNavigationEntity.DataBean();
            previousIndex = 0;
            reSetTabImg(0, 0);
            reSetTabContent(0, 0);
        }
    }

    /**
     * Order matters: reSetTabImg must read the old previousIndex before reSetTabContent overwrites
     * it with the new index.
     */
    public void setTabSelection(int index) {
        if (tabDataBean == null) {
            return;
        }
        currIndex = index;
        reSetTabImg(previousIndex, currIndex);
        reSetTabContent(previousIndex, currIndex);
    }

    @OnClick({R.id.iv_tab0_pressed, R.id.iv_tab0_normal, R.id.ll_tab0,
            R.id.iv_tab1_normal, R.id.iv_tab1_pressed, R.id.ll_tab1, R.id.iv_tab2_normal, R.id.iv_tab2_pressed, R.id.ll_tab2,
            R.id.iv_tab3_normal, R.id.iv_tab3_pressed, R.id.ll_tab3, R.id.iv_tab4_normal, R.id.iv_tab4_pressed, R.id.ll_tab4,
            R.id.tv_hint, R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4})
    protected void onClick(View view) {
        // Rapid repeat taps are dropped so that one tap does not trigger two transactions.
        if (WidgetHelps.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_tab0_normal:
            case R.id.iv_tab0_pressed:
            case R.id.ll_tab0:
            case R.id.tv_tab0:
                // Tabs 0 and 2 open without login; each records TEMP_TAB and switches only if it
                // is not already current.
                if (0 != currIndex) {
                    TEMP_TAB = 0;
                    setTabSelection(0);
                }
                break;
            case R.id.iv_tab1_normal:
            case R.id.iv_tab1_pressed:
            case R.id.ll_tab1:
            case R.id.tv_tab1:
                // A logged-out user is sent to LoginActivity instead. The tab stays unselected
                // until onLoginEvent receives a successful LoginEvent.
                if (!MemberUtils.isLogin()) {
                    TEMP_TAB = 1;
                    start(LoginActivity.class);
                    return;
                }
                if (1 != currIndex) {
                    setTabSelection(1);
                }
                break;
            case R.id.iv_tab2_normal:
            case R.id.iv_tab2_pressed:
            case R.id.ll_tab2:
            case R.id.tv_tab2:
                if (2 != currIndex) {
                    TEMP_TAB = 2;
                    setTabSelection(2);
                }
                break;
            case R.id.iv_tab3_normal:
            case R.id.iv_tab3_pressed:
            case R.id.ll_tab3:
            case R.id.tv_tab3:
                if (!MemberUtils.isLogin()) {
                    TEMP_TAB = 3;
                    start(LoginActivity.class);
                    return;
                }
                if (3 != currIndex) {
                    setTabSelection(3);
                }
                break;
            case R.id.iv_tab4_normal:
            case R.id.iv_tab4_pressed:
            case R.id.ll_tab4:
            case R.id.tv_tab4:
                if (!MemberUtils.isLogin()) {
                    TEMP_TAB = 4;
                    start(LoginActivity.class);
                    return;
                }
                if (4 != currIndex) {
                    setTabSelection(4);
                }
                break;
            // Tapping the no-network hint re-runs the connectivity check and, if online, loads the
            // tab bar.
            case R.id.tv_hint:
                netWorkStatus();
                break;
        }
    }

    /**
     * Also publishes the selected title color to Constant.TITLE_COLOR when the skin is on, and an
     * empty string otherwise, for other screens to read.
     */
    private void reSetTabImg(int previousIndex, int newIndex) {
        String titleColor = tabDataBean.getTitleColor();
        String selectedTitleColor = tabDataBean.getSelectedTitleColor();

        if ("1".equals(tabDataBean.getIsChangeSkin())) {
            Constant.TITLE_COLOR = selectedTitleColor;
        } else {
            Constant.TITLE_COLOR = "";
        }

        // The (0, 0) pair comes only from the initial calls in initData. This branch sets every
        // label color explicitly, because no earlier selection state exists.
        if (previousIndex == newIndex && 0 == newIndex) {

            tabImgsPressed[0].setVisibility(View.VISIBLE);
            tabImgsNormal[1].setVisibility(View.VISIBLE);
            tabImgsNormal[2].setVisibility(View.VISIBLE);
            tabImgsNormal[3].setVisibility(View.VISIBLE);
            tabImgsNormal[4].setVisibility(View.VISIBLE);

            if ("1".equals(tabDataBean.getIsChangeSkin())) {
                if (!StringUtils.isEmpty(selectedTitleColor)) {
                    tabTxts[0].setTextColor(Color.parseColor(selectedTitleColor));
                } else {
                    tabTxts[0].setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                if (!StringUtils.isEmpty(titleColor)) {
                    tabTxts[1].setTextColor(Color.parseColor(titleColor));
                    tabTxts[2].setTextColor(Color.parseColor(titleColor));
                    tabTxts[3].setTextColor(Color.parseColor(titleColor));
                    tabTxts[4].setTextColor(Color.parseColor(titleColor));
                } else {
                    tabTxts[1].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                    tabTxts[2].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                    tabTxts[3].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                    tabTxts[4].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                }
            } else {
                tabTxts[0].setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                tabTxts[1].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                tabTxts[2].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                tabTxts[3].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                tabTxts[4].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
            }
        } else {

            // Otherwise only the two affected tabs change. For example, switching from 0 to 3
            // hides pressed icon 0, shows normal icon 0, hides normal icon 3 and shows pressed
            // icon 3, and leaves tabs 1, 2 and 4 untouched.
            tabImgsPressed[previousIndex].setVisibility(View.GONE);
            tabImgsNormal[previousIndex].setVisibility(View.VISIBLE);

            tabImgsNormal[newIndex].setVisibility(View.GONE);
            tabImgsPressed[newIndex].setVisibility(View.VISIBLE);

            if ("1".equals(tabDataBean.getIsChangeSkin())) {
                if (!StringUtils.isEmpty(titleColor)) {
                    tabTxts[previousIndex].setTextColor(Color.parseColor(titleColor));
                } else {
                    // In this branch the fallback color for the deselected label is
                    // text_color_gray_6. The initial-state branch uses text_color_A2A2A2 instead.
                    tabTxts[previousIndex].setTextColor(getResources().getColor(R.color.text_color_gray_6));
                }
                if (!StringUtils.isEmpty(selectedTitleColor)) {
                    tabTxts[newIndex].setTextColor(Color.parseColor(selectedTitleColor));
                } else {
                    tabTxts[newIndex].setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            } else {
                tabTxts[previousIndex].setTextColor(ContextCompat.getColor(context, R.color.text_color_A2A2A2));
                tabTxts[newIndex].setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
    }

    /**
     * @param previousIndex 上一个TAB id
     * @param newIndex      当前新的TAB id
     */
    private void reSetTabContent(int previousIndex, int newIndex) {
        // Hiding the old fragment is committed in its own transaction before the add/show
        // transaction. Both use commitAllowingStateLoss, so switches made from onNewIntent or
        // event callbacks do not throw after state has been saved, though the change may then be
        // lost on restore.
        FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
        removeTabs(previousIndex, removeTransaction);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);//添加effect

        if (newIndex == 0) {
            if (tab0Fragment == null) {
                tab0Fragment = new HomeFragment();
                // Each tab's fragment goes into R.id.content under its own tag, from one_tag to
                // five_tag.
                transaction.add(R.id.content, tab0Fragment, "one_tag");
            } else {
                transaction.show(tab0Fragment);
            }
            // firstFromPage runs on every selection of tab 0, and likewise of tab 4 below. On the
            // first selection it runs right after the add is queued, before the transaction is
            // committed.
            tab0Fragment.firstFromPage();
        } else if (1 == newIndex) {
            if (tab1Fragment == null) {
                tab1Fragment = new CartFragment();
                Bundle bundle = new Bundle();
                // The url argument decides which page this CartFragment loads; tab 2 below uses
                // the same class with a different url.
                bundle.putString("url", H5.APP_CART);
                tab1Fragment.setArguments(bundle);
                transaction.add(R.id.content, tab1Fragment, "two_tag");
            } else {
                transaction.show(tab1Fragment);
            }
        } else if (2 == newIndex) {
            if (tab2Fragment == null) {
                tab2Fragment = new CartFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.shop.example/mobile/Shop/index/card/1/hide/1.html");
                tab2Fragment.setArguments(bundle);
                transaction.add(R.id.content, tab2Fragment, "three_tag");
            } else {
                transaction.show(tab2Fragment);
            }
        } else if (3 == newIndex) {
            if (tab3Fragment == null) {
                tab3Fragment = new MaterialCenterFragment();
                transaction.add(R.id.content, tab3Fragment, "four_tag");
                // initData is called directly on creation, before the add transaction is
                // committed.
                tab3Fragment.initData();
            } else {
                transaction.show(tab3Fragment);
            }
        } else if (4 == newIndex) {
            if (tab4Fragment == null) {
                tab4Fragment = new MineFragment();
                transaction.add(R.id.content, tab4Fragment, "five_tag");
            } else {
                transaction.show(tab4Fragment);
            }
            tab4Fragment.firstFromPage();
        }

        // Stored before committing, so the next call hides this tab's fragment.
        this.previousIndex = newIndex;
        transaction.commitAllowingStateLoss();
    }

    /**
     * @param lastIndex 被切换掉的Tab（之前那个）
     */
    private void removeTabs(int lastIndex, FragmentTransaction transaction) {

        // An index outside 0 to 4, or a fragment not yet created (as on the first (0, 0) call),
        // hides nothing and commits an empty transaction.
        switch (lastIndex) {
            case 0:
                if (null != tab0Fragment) {
                    transaction.hide(tab0Fragment);
                }
                break;
            case 1:
                if (null != tab1Fragment) {
                    transaction.hide(tab1Fragment);
                }
                break;
            case 2:
                if (null != tab2Fragment) {
                    transaction.hide(tab2Fragment);
                }
                break;
            case 3:
                if (null != tab3Fragment) {
                    transaction.hide(tab3Fragment);
                }
                break;
            case 4:
                if (null != tab4Fragment) {
                    transaction.hide(tab4Fragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 监听登陆事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only a successful login switches tabs. For example, tapping tab 3 while logged out sets
        // TEMP_TAB to 3, and the login event then selects tab 3 unless it is already current.
        if (event.isSuccess) {
            if (TEMP_TAB != currIndex) {
                setTabSelection(TEMP_TAB);
            }
        }
    }

    /**
     * 双击返回键退出
     */
    @Override
    public void onBackPressed() {
        // The first press shows a toast and records the time. A second press within 3000 ms exits.
        // With a first press at t = 10000, a press at 12500 gives 2500, which is not more than
        // 3000, so the app exits. A press at 13500 gives 3500, so the toast shows again and the
        // timer restarts.
        if (System.currentTimeMillis() - exitTime > 3000L) {
            ToastUtils.showShort(R.string.app_exit);
            exitTime = System.currentTimeMillis();
        } else {
            try {
                // Clears all WebView cookies before exiting. Below API 21 the change is persisted
                // via CookieSyncManager.sync(), otherwise via CookieManager.flush(). Any exception
                // is only logged, so the exit still happens.
                CookieSyncManager.createInstance(context);
                CookieManager cm = CookieManager.getInstance();
                cm.removeAllCookie();
                cm.removeSessionCookie();
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            // Finishes every activity tracked by ActivityUtils, not just this one.
            ActivityUtils.finishAllActivities();
        }
    }

    /**
     * Starts at 0, so the first back press is always far more than 3000 ms after it and shows the
     * toast.
     */
    long exitTime = 0;


    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so the
     * service start and update check run on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCAL_DATA:
                    // Starts the background service for config data; configData posts this code
                    // three seconds after a successful network check.
                    startService(new Intent(MainActivity.this, ConfigDataService.class));
                    break;
                case UPDATE_VERSION: {
                    UpdateHelp.updateVersion(MainActivity.this);
                    break;
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any delayed update-check or service-start messages, so they cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void configData() {
        // The update check is posted after 200 ms and the config service start after 3000 ms. Each
        // successful netWorkStatus call, including a retry from tv_hint, posts both again.
        handler.sendEmptyMessageDelayed(UPDATE_VERSION, 200);
        handler.sendEmptyMessageDelayed(LOCAL_DATA, 3000);
    }

    private void hideFragment(FragmentTransaction transaction) {

    }

    public void clickMenu(int position) {
    }
}
