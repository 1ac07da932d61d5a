/*
 * Shows a paged list of marketing items for one category and shares an item's images or video to
 * WeChat. getData fetches 20 items per page into rows, driven by onRefresh, onLoadMoreRequested
 * and firstFromPage, which share currPage and the isLoading guard. A tap on an item's share button
 * stores the item in rowsBean and its type in shareType, then the popup calls onWeinxin or
 * onWxmoment, which posts a share record and runs initWXshareImgUri. That method fills
 * shareImageUris in one of three ways: it draws each photo with a QR code, it downloads goods
 * images with a generated share image in the first slot, or it downloads a video. Each path ends
 * in weixin or in a MaterialShareDialog whose continue button opens WeChat, so rowsBean must be
 * set by a click before either share callback runs.
 */
package com.brilelin.ecard.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.callback.HttpCallback;
import com.brilelin.ecard.common.utils.BitmapUtils;
import com.brilelin.ecard.common.utils.GsonUtils;
import com.brilelin.ecard.common.utils.HttpUtil;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.StringUtil;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.data.entity.MarketingFragmentEntity;
import com.brilelin.ecard.ui.activity.ImageQRCodeActivity;
import com.brilelin.ecard.ui.activity.MarketVideoActivity;
import com.brilelin.ecard.ui.adapter.MarketingListAdapter;
import com.brilelin.ecard.view.RecyclerViewSpacesItem;
import com.brilelin.ecard.widget.MaterialShareDialog;
import com.brilelin.ecard.widget.ShareWXPop;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 获取营销加中心列表Fragment
 */
public class MarketingFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MaterialShareDialog.OnShareContinueListener, ShareWXPop.OnItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Values for wxType, the share target: a friend chat or the moments timeline. They reuse the
     * numbers of the item-type constants below, which are compared with shareType instead, so the
     * two sets must not be mixed.
     */
    public static final int SHARE_TYPE_WX = 1;
    public static final int SHARE_TYPE_MOMENT = 2;
    /**
     * Item types returned by getType and kept in shareType: a set of photos, a goods item, or a
     * video.
     */
    public static final int SHARE_TYPE_PHOTO = 1;
    public static final int SHARE_TYPE_GOODS = 2;
    public static final int SHARE_TYPE_VIDEO = 3;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Category id sent as typeId. It stays 0 unless the sort_id argument sets it.
     */
    private int sortId = 0;
    /**
     * One-based index of the last page asked for. onFail steps it back when a later page fails.
     */
    private int currPage = 1;
    /**
     * Set before a refresh or load-more request and cleared in onFinished, so a second refresh or
     * load-more is ignored while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Page count from the last response. It is 0 until the first response arrives, which makes
     * onLoadMoreRequested end loading at once.
     */
    private int totalPage = 0;
    private MarketingListAdapter adapter;
    /**
     * Items in adapter order. Child clicks and getAdapterData index into it by adapter position.
     */
    private List<MarketingFragmentEntity.DataBean.MarketingListBean> rows;
    /*空布局*/
    private View notDataView;
    /**
     * Carries the delayed first load from firstFromPage. onDestroy drops its queued messages.
     */
    private final Handler handler = new MyHandler(this);
    private ShareWXPop shareWXPop;
    private ImageView ivQrCode, imageView;
    /**
     * URIs of the images handed to WeChat, in share order. initWXshareImgUri swaps in a new list
     * before each build.
     */
    private ArrayList<Uri> shareImageUris = new ArrayList<>();
    @BindView(R.id.rootView)
    FrameLayout rootView;
    /**
     * Type of the item whose share button was tapped last, compared with SHARE_TYPE_PHOTO,
     * SHARE_TYPE_GOODS and SHARE_TYPE_VIDEO.
     */
    private int shareType = 0;
    /**
     * Whether the last goods share image reached storage. createQrBitmap reads it right after
     * saveImageToGallery to decide what to pass its listener.
     */
    private boolean isSaveQRImage = false;
    /** True while downLoadFiles waits for createQrBitmap to answer with the share image for slot 0. */
    private boolean isQRPending = false;
    /**
     * Uri of the last saved goods share image. It keeps its old value when a later save is put off
     * for permissions.
     */
    private Uri qrUri = null;
    private String storePath;
    private MarketingFragmentEntity.DataBean data;
    /**
     * Dialog shown before moving to WeChat. onShareContinue closes it and opens WeChat, and
     * onResume closes it when the user comes back.
     */
    private MaterialShareDialog dialog;
    private String fileName = "";
    /**
     * Item whose child view was clicked last. Every share step reads it.
     */
    private MarketingFragmentEntity.DataBean.MarketingListBean rowsBean;

    @Override
    public int getFragmentResId() {
        return R.layout.fragment_marketing;
    }

    /**
     * Wires the list, the refresh spinner and the empty view, and builds the detached photo share
     * layout. It requests no data: firstFromPage or onRefresh start the first load.
     */
    @Override
    public void initView(View view) {

        // Detached layout that createImageAndQrCode fills with one photo and a QR code and then
        // renders to a bitmap. It is never added to the screen.
        View shareLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_qrcode_image, null);
        shareRootView = shareLayout.findViewById(R.id.rootView);
        imageView = shareLayout.findViewById(R.id.image);
        ivQrCode = shareLayout.findViewById(R.id.iv_qrCode);
        refreshView.setColorSchemeResources(AppConfig.colors);
        // Inflated against the list's parent for its layout params but not attached. The adapter
        // shows it when page 1 comes back empty, and tapping it calls getData again with the
        // current page.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        refreshView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing goes only below items: 20 at the bottom and 0 on the other sides.
        Map<String, Integer> spaceParams = new HashMap<>(16);
        spaceParams.put("top_decoration", 0);
        spaceParams.put("bottom_decoration", 20);
        spaceParams.put("left_decoration", 0);
        spaceParams.put("right_decoration", 0);
        RecyclerViewSpacesItem spacesItem = new RecyclerViewSpacesItem(spaceParams);
        recyclerView.addItemDecoration(spacesItem);
        adapter = new MarketingListAdapter(null, this);
        recyclerView.setAdapter(adapter);
        initQR();
        adapter.setOnLoadMoreListener(this, recyclerView);
        notDataView.setOnClickListener(v -> {
            getData();
        });
        adapter.setOnItemChildClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments sortId stays 0.
        if (bundle != null) {
            currPage = 1;
            sortId = bundle.getInt("sort_id");
        }
    }


    /**
     * Views of the goods share layout built in initQR. createQrBitmap fills them and renders
     * llRootview into the share image.
     */
    private LinearLayout shareRootView;
    private ImageView ivGoodsImage, ivGoodsQR;
    private TextView tvOriginalPrice, tvGoodsTitle, tvGoodsPrice, tvGoodsActivityTime;
    private RelativeLayout rlRootview;
    private LinearLayout llRootview;

    /**
     * This is a detached layout for the goods share image. Its views are filled and captured in
     * createQrBitmap.
     */
    private void initQR() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_create_qr, null);
        rlRootview = view.findViewById(R.id.rl_rootview);
        llRootview = view.findViewById(R.id.ll_rootview);
        ivGoodsImage = view.findViewById(R.id.iv_goodsImage);
        ivGoodsQR = view.findViewById(R.id.iv_goodsQR);
        tvGoodsTitle = view.findViewById(R.id.tv_googsTitle);

        tvGoodsPrice = view.findViewById(R.id.tv_goodsPrice);
        tvOriginalPrice = view.findViewById(R.id.tv_originalPrice_qr);
        tvGoodsActivityTime = view.findViewById(R.id.tv_goodsActivityTime);
    }

    /**
     * 获取营销center分类数据
     */
    public void getData() {
        // The spinner is shown only for page 1, since later pages use the adapter's load-more
        // footer.
        if (refreshView != null && 1 == currPage) {
            refreshView.setRefreshing(true);
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("loginToken", MemberUtils.getToken());
        params.put("currPage", String.valueOf(currPage));
        // Fixed page size of 20. For page 1, disableLoadMoreIfNotFullPage hides the footer when
        // the items don't fill the screen.
        params.put("pageSize", "20");
        params.put("typeId", String.valueOf(sortId));
        HttpUtil.sendHttpPost(getActivity(), Api.MARKETING_CENTER, params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // A null recyclerView is taken as the view being gone, so the response is dropped.
                if (recyclerView == null) {
                    return;
                }
                // Ends the footer's loading state before parsing. An unparsable body, a missing
                // data object or a missing list returns early and leaves the shown list as it was.
                adapter.loadMoreComplete();
                MarketingFragmentEntity entity = GsonUtils.jsonToBean(json, MarketingFragmentEntity.class);
                if (null == entity) {
                    return;
                }
                MarketingFragmentEntity.DataBean data = entity.getData();
                if (null == data) {
                    return;
                }
                List<MarketingFragmentEntity.DataBean.MarketingListBean> marketingList = data.getMarketingList();
                if (null == marketingList) {
                    return;
                }
                totalPage = data.getTotalPage();
                // Page 1 replaces everything, and an empty list shows notDataView. Later pages are
                // appended to rows as well as to the adapter, so that an adapter position still
                // picks the right item from rows.
                if (currPage == 1) {
                    rows = marketingList;
                    if (rows.size() <= 0) {
                        adapter.replaceData(rows);
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.replaceData(rows);
                        adapter.notifyDataSetChanged();
                        adapter.disableLoadMoreIfNotFullPage(recyclerView);
                    }
                } else {
                    rows.addAll(marketingList);
                    adapter.addData(marketingList);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (recyclerView == null) {
                    return;
                }
                // A later page that failed is asked for again when the user taps the footer.
                if (currPage > 1) {
                    currPage--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (recyclerView == null) {
                    return;
                }
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {
                if (recyclerView == null) {
                    return;
                }
                // Runs after every outcome while the view exists, so the loading dialog closes,
                // the spinner stops and isLoading is cleared for the next request.
                dissmissDialog();
                if (refreshView != null) {
                    refreshView.setRefreshing(false);
                }
                isLoading = false;

            }
        });

    }

    /**
     * 下载营销视频到相册
     *
     * @param videoUrl
     */
    private void downLoadVideo(String videoUrl) {
        // videoUrl must not be null. An empty URL shows a toast and stops before any download.
        if (videoUrl.isEmpty()) {
            ToastUtils.showShort("视频地址为空!");
            return;
        }
        ToastUtils.showShort("视频正在下载!");
        showLodingDialog();
        // The name is the current time to the millisecond, so downloads started in different
        // milliseconds get different files in Constant.FILE_PATH.
        String fileName = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".mp4";
        HttpUtil.downLoadFile(getActivity(), videoUrl, Constant.FILE_PATH, fileName, new HttpCallback() {
            @Override
            public void onSuccess(String result, Object object) {
                File file = (File) object;
                BitmapUtils.getUri(getActivity(), file, true);
                ToastUtils.showShort(result + ",视频已保存至 " + file.getAbsolutePath());
                Uri uri = Uri.fromFile(file);
                // 通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getActivity().sendBroadcast(scannerIntent);
                // The video is not attached to any intent. The dialog's continue button only opens
                // WeChat, where the saved video can be picked. A new dialog is made unless one is
                // already showing.
                if (null == dialog || !dialog.isShowing()) {
                    dialog = new MaterialShareDialog(getContext());
                    dialog.showDialog(1);
                    dialog.addOnShareContinueListener(MarketingFragment.this);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("result====" + result);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtils.showShort("视频下载失败!");
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight; otherwise it restarts from page 1.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and currPage 3 the footer shows the end, and with currPage 2 page 3 is
        // requested. Before any response totalPage is 0, so loading ends at once.
        if (currPage >= totalPage) {
            LogUtils.i(currPage + "+++ true" + totalPage);
            adapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                LogUtils.i(currPage + "+++ false" + totalPage);
                isLoading = true;
                // currPage is raised before the request. onFail lowers it again when that page
                // fails.
                currPage++;
                getData();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // rowsBean keeps the clicked item for the share callbacks that arrive after the popup.
        rowsBean = rows.get(position);
        switch (view.getId()) {
            // The three image slots open the viewer at index 0, 1 or 2 of the item's detail
            // images, together with the item's QR link.
            case R.id.iv_image1:
                Intent intent = new Intent(getActivity(), ImageQRCodeActivity.class);
                intent.putExtra("images", (ArrayList<String>) rowsBean.getDetailImgList());
                intent.putExtra("position", 0);
                intent.putExtra("qrCodeUrl", rowsBean.getMarketingQrCodeUrl());
                start(intent);
                break;
            case R.id.iv_image2:
                Intent intent1 = new Intent(getActivity(), ImageQRCodeActivity.class);
                intent1.putExtra("images", (ArrayList<String>) rowsBean.getDetailImgList());
                intent1.putExtra("position", 1);
                intent1.putExtra("qrCodeUrl", rowsBean.getMarketingQrCodeUrl());
                start(intent1);
                break;
            case R.id.iv_image3:
                Intent intent2 = new Intent(getActivity(), ImageQRCodeActivity.class);
                intent2.putExtra("images", (ArrayList<String>) rowsBean.getDetailImgList());
                intent2.putExtra("position", 2);
                intent2.putExtra("qrCodeUrl", rowsBean.getMarketingQrCodeUrl());
                start(intent2);
                break;
            // Only shows the popup. The popup then calls onWeinxin or onWxmoment on this fragment,
            // which start the real work.
            case R.id.tv_share:
                shareType = rowsBean.getType();
                if (null == shareWXPop) {
                    shareWXPop = new ShareWXPop(getActivity());
                }
                if (!shareWXPop.isShowing()) {
                    shareWXPop.show(rootView);
                }
                shareWXPop.setOnItemClickListener(this);
                break;
            // The card opens the video player with the item's URL and orientation.
            case R.id.cardView:
                Intent videoIntent = new Intent(getActivity(), MarketVideoActivity.class);
                videoIntent.putExtra("videoUrl", rowsBean.getVideoUrl());
                videoIntent.putExtra("orientation", rowsBean.getOrizontal());
                start(videoIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 点击图片分享到朋友圈、微信生图片和二维码
     *
     * @param rowsBean
     * @param imageUrls
     * @param qrCodeUrl
     */
    private void createImageAndQrCode(MarketingFragmentEntity.DataBean.MarketingListBean rowsBean, List<String> imageUrls, String qrCodeUrl, int wxType) {
        showLodingDialog();
        //遍厉每个图片地址，利用Glide创建成Bitmap
        for (int i = 0; i < imageUrls.size(); i++) {
            LogUtils.e("图片地址--》" + imageUrls.get(i));
            Glide.with(getActivity())
                    .load(imageUrls.get(i))
                    .asBitmap()
                    .placeholder(R.drawable.img_bg_default)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            if (null != bitmap) {
                                imageView.setImageBitmap(bitmap);
                                //创建二维码图片
                                Bitmap qrCodeBitmap = qrCreate(qrCodeUrl);
                                if (null != qrCodeBitmap) {
                                    ivQrCode.setImageBitmap(qrCodeBitmap);
                                    //将布局转换成Bitmap
                                    Bitmap shareBitmap = BitmapUtils.loadBitmapFromView(shareRootView);
                                    if (null != shareBitmap) {
                                        //保存图片到本地sd卡，并且返回uri
                                        Uri uri = BitmapUtils.saveImagePhoto(getActivity(), shareBitmap);
                                        if (null != uri) {
                                            //保存到声明的集合中
                                            shareImageUris.add(uri);
                                        }
                                        // Sharing starts when the list holds one URI per URL; with
                                        // 3 URLs, the third saved image triggers it. The URIs are
                                        // stored on the item so that initWXshareImgUri can reuse
                                        // them on the next share.
                                        if (shareImageUris.size() == imageUrls.size()) {
                                            rowsBean.setDownLoadImgUris(shareImageUris);
                                            //如果数量已经达到所有图片地址的数量，就可以分享了
                                            if (SHARE_TYPE_WX == wxType) {
                                                weixin(SHARE_TYPE_WX);
                                            } else if (SHARE_TYPE_MOMENT == wxType) {
                                                // For moments nothing is sent directly. The dialog,
                                                // shown with type 1, leads to jumpToWx.
                                                if (null == dialog) {
                                                    dialog = new MaterialShareDialog(getContext());
                                                }
                                                if (!dialog.isShowing()) {
                                                    dialog.showDialog(1);
                                                    dialog.addOnShareContinueListener(MarketingFragment.this);
                                                    dialog.setShareType(1);
                                                }
                                            }
                                        }
                                    } else {
                                        dissmissDialog();
                                        ToastUtils.showShort("分享失败");
                                    }
                                } else {
                                    ToastUtils.showShort("分享失败");
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            dissmissDialog();
                            ToastUtils.showShort("分享失败");
                        }
                    });
        }
    }

    /**
     * 创建二维码图片
     *
     * @param content
     * @return
     */
    private Bitmap qrCreate(String content) {
        if (!StringUtils.isEmpty(content)) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
            // Produces a 500 by 500 pixel code with no padding and a margin of 2. Empty content
            // gives null and a toast instead.
            return new QRCodeEncoder.Builder()
                    .width(500)
                    .height(500)
                    .paddingPx(0)
                    .marginPt(2)
                    .build()
                    .encode(content);
        } else {
            ToastUtils.showShort("生成二维码所需链接为空!");
            return null;
        }
    }

    /**
     * 下载普通商品的图片文件，这里做递归。
     *
     * @param url
     */
    private void downLoadFiles(final String url, final List<String> urls, final MarketingFragmentEntity.DataBean.MarketingListBean rowsBean, final int wxType) {
        showLodingDialog();
        // The file is named by the current time to the millisecond, like the video download.
        String fileName = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".jpg";
        HttpUtil.downLoadFile(getActivity(), url, Constant.FILE_PATH, fileName, new HttpCallback() {

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onSuccess(String result, Object object) {
                File file = (File) object;
                // The Uri of each finished download is appended, so the list always holds one
                // entry per download that succeeded.
                Uri uri = BitmapUtils.getUri(getActivity(), file, true);
                LogUtils.e("普通商品+++" + uri.getPath());
                shareImageUris.add(uri);
                // Only the first download starts the share image step, so it runs once per chain.
                if (1 == shareImageUris.size()) {
                    // A share to a friend waits while the share image is being made.
                    isQRPending = !rowsBean.isSaveQRImage() && null != rowsBean.getShareInfo();
                    //第一张图片换成带二维码的分享图，已生成过就直接使用
                    if (rowsBean.isSaveQRImage()) {
                        // A share image made earlier for this item goes straight into slot 0.
                        Uri qrImageUri = rowsBean.getQrImageUri();
                        shareImageUris.set(0, qrImageUri);
                    } else {
                        // createQrBitmap overwrites slot 0 when the share image is ready, and on
                        // null the downloaded first image stays. The callback can come before or
                        // after the last download. If it comes before, the final step sees
                        // isQRPending false and shares. If it comes after, the stored download
                        // list tells the callback to share.
                        createQrBitmap(rowsBean, urls.get(0),
                                new QRImageViewCreateListener() {
                                    @Override
                                    public void isCreateSuccess(Uri qrImageUri) {
                                        if (qrImageUri != null)
                                            shareImageUris.set(0, qrImageUri);
                                        isQRPending = false;
                                        // The downloads ended first and held the share back.
                                        if (wxType == SHARE_TYPE_WX && null != rowsBean.getDownLoadImgUris()) {
                                            weixin(SHARE_TYPE_WX);
                                        }
                                    }
                                });
                    }
                }
                // The list size is the download cursor. With 3 URLs, after the first success the
                // size is 1, so urls.get(1) is fetched next. When the size reaches 3, sharing
                // starts, to a friend once the share image is in slot 0. Each success must add
                // exactly one entry. The chain ends at the first failed download, which onFail and
                // onError report.
                if (shareImageUris.size() < urls.size()) {
                    downLoadFiles(urls.get(shareImageUris.size()), urls, rowsBean, wxType);
                } else {
                    rowsBean.setDownLoadImgUris(shareImageUris);
                    if (wxType == SHARE_TYPE_WX) {
                        if (!isQRPending) {
                            weixin(SHARE_TYPE_WX);
                        }
                    } else if (SHARE_TYPE_MOMENT == wxType) {
                        // For moments the share image is not awaited. The dialog, shown with type
                        // 2, leads to jumpToWx.
                        if (null == dialog) {
                            dialog = new MaterialShareDialog(getContext());
                        }
                        if (!dialog.isShowing()) {
                            dialog.showDialog(1);
                            dialog.addOnShareContinueListener(MarketingFragment.this);
                            dialog.setShareType(2);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failure stops the chain. The images already downloaded stay in shareImageUris,
                // and nothing is shared.
                dissmissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                dissmissDialog();
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 弹出分享面板
     *
     * @param rowsBean
     * @param uris
     */
    private void showShare(MarketingFragmentEntity.DataBean.MarketingListBean rowsBean, ArrayList<Uri> uris) {
        // Replaces the popup's listener so that taps go straight to weixin. This skips the share
        // record and the image building done by onWeinxin and onWxmoment, so shareImageUris must
        // already be filled.
        shareWXPop.setOnItemClickListener(new ShareWXPop.OnItemClickListener() {
            @Override
            public void onWeinxin() {
                weixin(SHARE_TYPE_WX);
                shareWXPop.dismiss();
            }

            @Override
            public void onWxmoment() {
                weixin(SHARE_TYPE_MOMENT);
                shareWXPop.dismiss();
            }
        });
        shareWXPop.show(recyclerView);
        // The loading dialog is closed once the popup is up.
        if (shareWXPop.isShowing()) {
            dissmissDialog();
        }
    }

    /**
     * Returns null when there are no rows or index is past the end.
     */
    public MarketingFragmentEntity.DataBean.MarketingListBean getAdapterData(int index) {
        if (rows != null && rows.size() > index) {
            return rows.get(index);
        }
        return null;
    }

    /**
     * index must lie within rows. The same item goes into rows and into the adapter so the two
     * stay in step.
     */
    public void setAdapterData(int index, MarketingFragmentEntity.DataBean.MarketingListBean listBean) {
        if (rows != null) {
            LogUtils.e("当前item下标设置--》" + index);
            rows.set(index, listBean);
            adapter.setData(index, listBean);
        }
    }

    /**
     * Continue in the dialog opens WeChat's main screen with nothing attached.
     */
    @Override
    public void onShareContinue() {
        if (dialog != null) {
            dialog.dismiss();
        }
        jumpToWx();
    }

    /**
     * When the user returns from WeChat, the dialog that led there is closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Static, with only a weak reference to the fragment, so a queued message doesn't keep the
     * fragment alive. A message with what 1 runs getData.
     */
    static class MyHandler extends Handler {
        WeakReference<MarketingFragment> fragmentRef;

        MyHandler(MarketingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MarketingFragment fragment = fragmentRef.get();
            if (msg.what == 1) {
                fragment.getData();
            }
        }
    }


    /**
     * Opens WeChat's launcher activity by explicit component. If the app is missing, the resulting
     * ActivityNotFoundException becomes a toast.
     */
    private void jumpToWx() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * The share record is posted on every tap, before the images are built and whether or not the
     * share completes. Its onFinished also closes the loading dialog.
     */
    @Override
    public void onWeinxin() {
        showLodingDialog();

        if (null != rowsBean) {
            commitShareRecord(String.valueOf(rowsBean.getMarketingId()));
        }
        initWXshareImgUri(SHARE_TYPE_WX);
    }

    @Override
    public void onWxmoment() {
        // Same steps as onWeinxin, aimed at the moments timeline.
        showLodingDialog();
        if (null != rowsBean) {
            commitShareRecord(String.valueOf(rowsBean.getMarketingId()));
        }
        initWXshareImgUri(SHARE_TYPE_MOMENT);
    }

    /**
     * 获取图片、视频、二维码等需要的bitmap文件
     *
     * @param wxType
     */
    private void initWXshareImgUri(int wxType) {
        // Videos go straight to download, and wxType is not used for them.
        if (SHARE_TYPE_VIDEO == shareType) {
            downLoadVideo(rowsBean.getVideoUrl());
        } else {
            if (null != rowsBean) {
                List<String> urls = rowsBean.getDetailImgList();
                // A new list rather than clear(), so a list handed earlier to setDownLoadImgUris
                // is not emptied and refilled.
                shareImageUris = new ArrayList<>();
                if (null == urls || urls.size() == 0) {
                    if (shareWXPop != null && shareWXPop.isShowing()) {
                        shareWXPop.dismiss();
                    }
                    dissmissDialog();
                    ToastUtils.showShort(R.string.str_marketing_share_not_content);
                    return;
                }
                //避免重复生成图片和二维码
                ArrayList<Uri> uris = rowsBean.getDownLoadImgUris();
                // URIs built by an earlier share of this item are reused, so nothing is downloaded
                // or drawn again. The same list serves both targets.
                if (null != uris && uris.size() > 0) {
                    shareImageUris.addAll(uris);
                    weixin(wxType);
                    return;
                } else {
                    if (SHARE_TYPE_PHOTO == shareType) {
                        String qrCodeUrl = rowsBean.getMarketingQrCodeUrl();
                        createImageAndQrCode(rowsBean, urls, qrCodeUrl, wxType);
                    } else if (SHARE_TYPE_GOODS == shareType) {
                        String url = urls.get(0);
                        //递归下载文件
                        showLodingDialog();
                        downLoadFiles(url, urls, rowsBean, wxType);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued first load so that getData does not run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the first load only when the list is empty, through the handler 100 ms later.
     * Repeated calls before the list fills each queue another load.
     */
    public void firstFromPage() {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        if (rows.size() == 0) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    public List<MarketingFragmentEntity.DataBean.MarketingListBean> getRows() {
        return rows;
    }

    /**
     * Sends the images straight to WeChat's share screens by component name: a chat gets all of
     * shareImageUris, and moments get only the first URI. The item's text, when present, is copied
     * to the clipboard for the user to paste. When WeChat is not installed, it returns after a
     * toast.
     */
    private void weixin(int wxType) {
        dissmissDialog();
        boolean isWeChatInstalled = isInstallWeChat(getActivity());
        if (!isWeChatInstalled) {
            ToastUtils.showShort("请安装微信");
            return;
        }
        Intent intent = new Intent();
        ComponentName comp;
        if (wxType == SHARE_TYPE_WX) {
            if (!TextUtils.isEmpty(rowsBean.getContent())) {
                StringUtil.copyStrs(getActivity(), rowsBean.getContent());
                ToastUtils.showLong("图片已保存到" + Constant.FILE_PATH + "; " + "分享内容已复制到粘贴板``");
            } else {
                ToastUtils.showShort("图片已保存到" + Constant.FILE_PATH);
            }
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareImageUris);
        } else {
            if (!TextUtils.isEmpty(rowsBean.getContent())) {
                StringUtil.copyStrs(getActivity(), rowsBean.getContent());

                ToastUtils.showLong("分享内容已复制到粘贴板``");
            }
            // Sent empty; the item text reaches the user through the clipboard instead.
            intent.putExtra("Kdescription", "");
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            ArrayList<Uri> arrayList = new ArrayList<>();
            arrayList.add(shareImageUris.get(0));

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        }
        // From Android 7.0 on, the receiving app is granted read access to the attached URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setComponent(comp);
        // 向微信传送数据
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // The chooser wraps the explicit intent built above.
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * 提交营销中心图片分享记录
     */
    private void commitShareRecord(String marketingId) {
        // Success and failure are ignored. Only onFinished acts, closing the loading dialog.
        Map<String, String> params = new HashMap<>(16);
        params.put("marketingId", marketingId);
        params.put("loginToken", MemberUtils.getToken());
        HttpUtil.sendHttpPostCache(getActivity(), Api.MARKETING_SHARE_RECORD, params, new HttpCallback() {

            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * 判断用户是否安装微信客户端
     */
    private static boolean isInstallWeChat(Context context) {
        final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent. The catch then leaves packageInfo
            // null, which gives false.
            packageInfo = context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE_NAME, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 根据传入的参数，加上人民币的符号。
     */
    private String getPrice(String price) {
        return StringUtil.getRMB(price);
    }

    /***
     * 将二维码分享图保存到本地
     */
    public Uri saveImageToGallery(Bitmap bitmap) {

        // With both storage permissions, the bitmap is saved at once and isSaveQRImage tells
        // whether the save worked. Without them, the bitmap is kept in qrBitmap, permission is
        // asked with request code 0, and the previous qrUri is returned. Callers therefore read
        // isSaveQRImage, not the return value.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            qrUri = BitmapUtils.saveImageSD(getActivity(), bitmap);
            if (qrUri != null) {
                isSaveQRImage = true;
                qrBitmap = null;
                return qrUri;
            } else {
                isSaveQRImage = false;
                return qrUri;
            }
        } else {
            this.isSaveQRImage = false;
            this.qrBitmap = bitmap;
            EasyPermissions.requestPermissions(this, "保存图片到手机需要获取读取相册权限，请选择同意授权",
                    0, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return qrUri;
    }

    /**
     * Share image waiting for storage permission. It is cleared after a save.
     */
    private Bitmap qrBitmap;

    /**
     * Saves the bitmap held back by saveImageToGallery. The createQrBitmap listener was already
     * answered with null, so this save changes only isSaveQRImage and qrUri, not the share in
     * progress.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        qrUri = BitmapUtils.saveImageSD(getActivity(), qrBitmap);
        if (qrUri != null) {
            isSaveQRImage = true;
        } else {
            isSaveQRImage = false;
        }
        qrBitmap = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShort("请去手机设置里开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 创建生成一个完整的分享布局图
     *
     * @param rowsBean
     * @param goodsUri
     * @param listener
     */
    public void createQrBitmap(final MarketingFragmentEntity.DataBean.MarketingListBean rowsBean, String goodsUri, QRImageViewCreateListener listener) {
        // Returns without calling the listener when the item or its share info is missing.
        // downLoadFiles sets isQRPending only when share info is present.
        if (null == rowsBean) {
            return;
        }
        MarketingFragmentEntity.DataBean.ShareInfoBean shareInfoBean = rowsBean.getShareInfo();
        if (null == shareInfoBean) {
            return;
        }
        // When the user has a head image, it is loaded at 20 dp square and placed in the QR code;
        // otherwise the app logo is used. The goods image is loaded after the QR code, then
        // llRootview is rendered and saved. A failed load answers the listener with null.
        if (!StringUtils.isEmpty(MemberUtils.getUserInfo().getUserHeadImg())) {
            Glide.with(getActivity())
                    .load(MemberUtils.getUserInfo().getUserHeadImg())
                    .asBitmap()
                    .override(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            ivGoodsQR.setImageBitmap(BitmapUtils.qrCreate(getActivity(), StringUtil.encrypShareUrl(shareInfoBean.getShareUrl()), bitmap));
                            LogUtils.e("图片地址--》" + goodsUri);
                            Glide.with(getActivity())
                                    .load(goodsUri)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                                            ivGoodsImage.setImageBitmap(bitmap);
                                            //将布局转换成Bitmap
                                            Bitmap shareBitmap = BitmapUtils.loadBitmapFromView(llRootview);
                                            if (null != shareBitmap) {
                                                //保存图片到本地sd卡，并且返回uri
                                                qrBitmap = shareBitmap;
                                                saveImageToGallery(shareBitmap);
                                            }

                                            // The listener gets the saved Uri only when the save
                                            // succeeded. Otherwise it gets null, and the item is
                                            // marked as having no saved share image.
                                            if (isSaveQRImage) {
                                                listener.isCreateSuccess(qrUri);
                                            } else {
                                                rowsBean.setSaveQRImage(false);
                                                listener.isCreateSuccess(null);
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            listener.isCreateSuccess(null);
                                        }
                                    });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            listener.isCreateSuccess(null);
                        }
                    });

        } else {
            // Same steps as the branch above, with the app logo in the QR code.
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo); //得到logo图
            ivGoodsQR.setImageBitmap(BitmapUtils.qrCreate(getActivity(), StringUtil.encrypShareUrl(shareInfoBean.getShareUrl()), logo));
            LogUtils.e("图片地址--》" + goodsUri);
            Glide.with(getActivity())
                    .load(goodsUri)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                            ivGoodsImage.setImageBitmap(bitmap);
                            //将布局转换成Bitmap
                            Bitmap shareBitmap = BitmapUtils.loadBitmapFromView(llRootview);
                            if (null != shareBitmap) {
                                //保存图片到本地sd卡，并且返回uri
                                qrBitmap = shareBitmap;
                                saveImageToGallery(shareBitmap);
                            }

                            if (isSaveQRImage) {
                                listener.isCreateSuccess(qrUri);
                            } else {
                                rowsBean.setSaveQRImage(false);
                                listener.isCreateSuccess(null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            listener.isCreateSuccess(null);
                        }
                    });
        }

        // Without a type label the plain title is shown. With one, getHtmlTitle builds the title
        // together with the label.
        if (TextUtils.isEmpty(shareInfoBean.getGoodsTypeStr())) {
            tvGoodsTitle.setText(shareInfoBean.getGoodsTitle());
        } else {
            StringUtil.getHtmlTitle(1, shareInfoBean.getGoodsTitle(), shareInfoBean.getGoodsTypeStr(), tvGoodsTitle);
        }
        tvGoodsPrice.setText(getPrice(shareInfoBean.getPrice()));

        //商品原价
        String originPrice = shareInfoBean.getOriginalPrice();
        //原价大于0时显示带删除线的原价，否则隐藏
        try {
            double originalPrice = Double.parseDouble(originPrice);
            if (originalPrice <= 0) {
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText(StringUtil.getRMB(originalPrice + ""));
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间段
            }
        } catch (NumberFormatException e) {
            tvOriginalPrice.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            tvOriginalPrice.setVisibility(View.GONE);
        }
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间段

    }

    /**
     * 创建完sharUri的回调结果
     */
    public interface QRImageViewListener {
        /**
         * Callback shape for a finished list of share URIs.
         */
        void isCreateSuccess(ArrayList<Uri> shareUris);
    }

    /**
     * 创建完二维码的回调结果
     */
    public interface QRImageViewCreateListener {
        /**
         * Receives the saved share image Uri, or null when a load or the save failed.
         */
        void isCreateSuccess(Uri qrImageUri);
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
