/*
 * Exercises the marketing centre that tab 3 of MainActivity opens: a ViewPager of material types,
 * each page a MarketingFragment listing materials from the BackendServer state, plus the picture
 * and goods viewers and the share flows. Tests log a fresh user in with openCentre, select a tab,
 * tap a row and then a popup item, and find the resulting activity with started(). Tests that add
 * materials to the server state do so inside try and remove them in finally, so later tests see
 * the original list. Files under Constant.FILE_PATH are counted before and after an action to show
 * whether a share card, video or image was written.
 */
package com.brilelin.ecard.ui.fragment;

import static com.brilelin.ecard.AccountSupport.idle;
import static com.brilelin.ecard.AccountSupport.newUser;
import static com.brilelin.ecard.AccountSupport.offline;
import static com.brilelin.ecard.AccountSupport.online;
import static com.brilelin.ecard.AccountSupport.scrolledRow;
import static com.brilelin.ecard.AccountSupport.state;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.constants.Constant;
import com.brilelin.ecard.ui.activity.ImageQRCodeActivity;
import com.brilelin.ecard.ui.activity.MainActivity;
import com.brilelin.ecard.ui.activity.MarketVideoActivity;
import com.brilelin.ecard.ui.activity.MarketingShowImageActivity;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.widget.MaterialShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.State;

@RunWith(RobolectricTestRunner.class)
public class MarketingFragmentTest {
    /**
     * The application whose shadow supplies the latest popup window, the started activities,
     * granted permissions and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openCentre; the storage-permission tests read its last requested permission and
     * answer it through this activity.
     */
    private MainActivity main;

    /** Logs a new user in and opens tab 3 as a user does; answers the centre's pager once its types are in. */
    private ViewPager openCentre() {
        BackendServer server = ServerSupport.server();
        State.User user = newUser("");
        // Gives the new user an avatar URL on the test server, keyed by the user's phone.
        user.userHeadImg = server.base() + "img/avatar_" + user.phone + ".png";
        ServerSupport.login(user.phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            // Real time must pass before the tab tap, or the app's guard against fast double taps
            // would drop the click.
            Thread.sleep(500); // real time passes the app's guard against fast double taps
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.ll_tab3).performClick();
        // Runs pending main-looper work so the centre fragment is attached before it is looked up
        // by the tag "four_tag".
        idle(0);
        View centre = main.getSupportFragmentManager().findFragmentByTag("four_tag").getView();
        ViewPager pager = centre.findViewById(R.id.viewpager);
        // The pager's adapter is set only once the types have loaded, so its presence marks the
        // centre as ready.
        ServerSupport.await(() -> pager.getAdapter() != null);
        return pager;
    }

    /** The material fragment of a tab, selected by tapping its title, once its rows are in. */
    private static MarketingFragment tab(ViewPager pager, int index) {
        // The TabLayout's first child holds the tab views; clicking the one at index selects that
        // page as a user would.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((View) pager.getParent()).findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle(200);
        MarketingFragment fragment = (MarketingFragment) ((CustomerPagerAdapter) pager.getAdapter()).getItem(index);
        // Waits for a non-empty row list, so a type with no rows would never satisfy the wait.
        ServerSupport.await(() -> fragment.getRows() != null && !fragment.getRows().isEmpty());
        return fragment;
    }

    private static View row(MarketingFragment fragment, int position) {
        return scrolledRow(fragment.getView().findViewById(R.id.recyclerView), position);
    }

    private static JsonObject material(int index) {
        return state().list("materials").get(index).getAsJsonObject();
    }

    private void choose(int item) {
        // Clicks an item in the most recent popup window, which is the share-target menu opened by
        // a row's tv_share.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The next started activity of the given class (or action), skipping others such as the update check. */
    private Intent started(String name) {
        // A one-element array lets the lambda store the match it finds.
        Intent[] found = new Intent[1];
        ServerSupport.await(() -> {
            // Drains started activities until one matches; each non-matching intent is consumed
            // here, so it cannot be found by a later call.
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // An intent with no component, such as a chooser, is matched by its action instead
                // of a class name.
                found[0] = name.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void centreListsTypesAndRowsOfEachKindNewestFirstAndSavesAVideoToShare() {
        ViewPager pager = openCentre();
        assertEquals("商品素材", pager.getAdapter().getPageTitle(1));
        MarketingFragment pictures = tab(pager, 0);
        // Rows are newest first, so marketingId 2 comes before 1.
        assertEquals("2", pictures.getRows().get(0).getMarketingId());
        assertEquals("1", pictures.getRows().get(1).getMarketingId());
        // The share count is shown in its abbreviated form.
        assertEquals("1万", text(row(pictures, 0), R.id.tv_share_num));
        assertEquals("奖励¥2.00", text(row(pictures, 1), R.id.tv_invitation_prize));

        View goods = row(tab(pager, 1), 0);
        assertEquals(3, ((RecyclerView) goods.findViewById(R.id.rv_cover)).getAdapter().getItemCount());

        View video = row(tab(pager, 2), 0);
        video.findViewById(R.id.cardView).performClick();
        Intent player = started(MarketVideoActivity.class.getName());
        assertTrue(player.getStringExtra("videoUrl").endsWith("/file/material_4.mp4"));
        assertEquals(1, player.getIntExtra("orientation", 0));
        // Counts saved videos first: sharing a video to WeChat must save exactly one more .mp4 by
        // the time the MaterialShareDialog is showing.
        int videos = saved(".mp4");
        video.findViewById(R.id.tv_share).performClick();
        choose(R.id.ll_share_weixin);
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialShareDialog);
        assertEquals(videos + 1, saved(".mp4"));
    }

    @Test
    public void pictureTapOpensItsImagesWithTheUsersQrCode() {
        MarketingFragment pictures = tab(openCentre(), 0);
        // Tapping the second image of row 1 opens the viewer at position 1 of that row's three
        // images, with a QR link carrying the user's phone as inviter.
        row(pictures, 1).findViewById(R.id.iv_image2).performClick();
        Intent intent = started(ImageQRCodeActivity.class.getName());
        assertEquals(3, intent.getStringArrayListExtra("images").size());
        assertEquals(1, intent.getIntExtra("position", 0));
        assertTrue(intent.getStringExtra("qrCodeUrl").endsWith("/h5/material/1?inviterPhone=" + MemberUtils.getUserInfo().getPhone()));

        ImageQRCodeActivity viewer = Robolectric.buildActivity(ImageQRCodeActivity.class, intent).setup().get();
        ViewPager pages = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem());
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_qrCode)).getDrawable());
        // Tapping a page closes the viewer.
        pages.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pictureShareToFriendSendsDrawnImagesAndCountsTheShare() {
        // Registering a package named com.tencent.mm makes WeChat appear installed, so the friend
        // share goes ahead.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        MarketingFragment pictures = tab(openCentre(), 0);
        // Material index 0 is marketingId 1, shown in row 1 because rows are newest first.
        long before = material(0).get("shareNum").getAsLong();
        row(pictures, 1).findViewById(R.id.tv_share).performClick();
        choose(R.id.ll_share_weixin);

        // The share goes through a chooser; its EXTRA_INTENT is the SEND_MULTIPLE aimed at
        // WeChat's image share screen, carrying all three images.
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("图片已保存到" + Constant.FILE_PATH + "; 分享内容已复制到粘贴板``", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("电子卡一卡在手，出行购物都方便！", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The server counts the share asynchronously; after it does, a refresh re-reads the rows
        // and row 1 shows the new count, e.g. 7 becomes 8.
        ServerSupport.await(() -> material(0).get("shareNum").getAsLong() == before + 1);
        pictures.onRefresh();
        ServerSupport.await(() -> text(row(pictures, 1), R.id.tv_share_num).equals(String.valueOf(before + 1)));
    }

    /**
     * Passed both to grantPermissions and, as the permission list, to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static int saved(String ext) {
        // listFiles returns null when the folder does not exist, which is counted as no files.
        File[] files = new File(Constant.FILE_PATH).listFiles((dir, name) -> name.endsWith(ext));
        return files == null ? 0 : files.length;
    }

    @Test
    public void goodsImageTapSavesTheShareCardFirstThenShowsTheImages() {
        // Granting storage up front means no permission request interrupts the tap.
        shadowOf(app).grantPermissions(STORAGE);
        View goods = row(tab(openCentre(), 1), 0);
        int cards = saved(".png");
        ((RecyclerView) goods.findViewById(R.id.rv_cover)).getChildAt(1).performClick();
        Intent intent = started(MarketingShowImageActivity.class.getName());
        // The share card is saved before the viewer starts, so it appears first in the image list.
        assertEquals(cards + 1, saved(".png"));
        ArrayList<Uri> images = intent.getParcelableArrayListExtra("cover_url");
        assertEquals(3, images.size());
        // The first URI is the saved local card; the rest are the material's remote images.
        assertTrue(!images.get(0).toString().startsWith("http") && images.get(1).toString().startsWith("http"));
        MarketingShowImageActivity viewer = Robolectric.buildActivity(MarketingShowImageActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void storageRefusedForTheShareCardIsReported() {
        // Without granted storage, tapping a cover makes the app request permission before saving
        // the card.
        View goods = row(tab(openCentre(), 1), 0);
        int cards = saved(".png");
        ((RecyclerView) goods.findViewById(R.id.rv_cover)).getChildAt(0).performClick();
        ServerSupport.await(() -> shadowOf(main).getLastRequestedPermission() != null);
        // The recorded request is answered by hand with its own request code, here refusing both
        // permissions.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请去手机设置里开启权限", ShadowToast.getTextOfLatestToast());
        assertEquals(cards, saved(".png"));
    }

    @Test
    public void goodsShareToMomentsDownloadsItsImagesThenReusesThem() {
        shadowOf(app).grantPermissions(STORAGE);
        // With checkActivities on, Robolectric throws for intents no activity resolves, so with no
        // WeChat installed the continue button reports it missing.
        shadowOf(app).checkActivities(true);
        MarketingFragment goods = tab(openCentre(), 1);
        int files = saved(".jpg");
        row(goods, 0).findViewById(R.id.tv_share).performClick();
        choose(R.id.ll_share_wxmoment);
        ServerSupport.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialShareDialog);
        // Sharing to moments downloads the row's three images as .jpg files before the dialog
        // appears.
        assertEquals(files + 3, saved(".jpg"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_continue).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        row(goods, 0).findViewById(R.id.tv_share).performClick();
        choose(R.id.ll_share_weixin);
        toast("请安装微信");
        // A second share of the same row reuses the downloaded images, so the .jpg count stays the
        // same.
        assertEquals(files + 3, saved(".jpg"));
    }

    /** The centre's list of one type, on its own, with its first page of 20 loaded. */
    private MarketingFragment typeFragment(int sortId) {
        // openCentre is used here only to log in and set main; the fragment under test is added on
        // its own to R.id.content with the type id in its arguments.
        openCentre();
        MarketingFragment fragment = new MarketingFragment();
        Bundle args = new Bundle();
        args.putInt("sort_id", sortId);
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitNow();
        // Starts the first page load; a full first page is 20 rows.
        fragment.firstFromPage();
        idle(200);
        ServerSupport.await(() -> fragment.getRows().size() == 20);
        return fragment;
    }

    @Test
    public void moreRowsLoadPageByPageAndAPostWithoutImagesHasNothingToShare() {
        JsonArray materials = ServerSupport.server().state.list("materials");
        List<JsonObject> added = new ArrayList<>();
        // Adds 21 materials of type 70 with times 00:10 to 00:30; newest first puts 7030 at index
        // 0 and 7010, the oldest, alone on the second page at index 20.
        for (int i = 10; i < 31; i++) {
            JsonObject newMaterial = materials.get(0).getAsJsonObject().deepCopy();
            newMaterial.addProperty("marketingId", "70" + i);
            newMaterial.addProperty("typeId", 70);
            newMaterial.addProperty("time", "2024-01-01 00:" + i);
            added.add(newMaterial);
        }
        // The oldest added material, 7010, gets an empty image list, so sharing it has nothing to
        // send.
        added.get(0).add("detailImgList", new JsonArray());
        try {
            added.forEach(materials::add);
            MarketingFragment fragment = typeFragment(70);
            // Reaching row 19, the last of the first page, asks for the next page.
            row(fragment, 19);
            ServerSupport.await(() -> fragment.getRows().size() == 21);
            assertEquals("7010", fragment.getRows().get(20).getMarketingId());
            // The adapter holds one extra footer item, so its count minus one equals the 21 rows.
            assertEquals(21, ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1);

            row(fragment, 20).findViewById(R.id.tv_share).performClick();
            choose(R.id.ll_share_weixin);
            assertEquals(app.getString(R.string.str_marketing_share_not_content), ShadowToast.getTextOfLatestToast());
        } finally {
            added.forEach(materials::remove);
        }
    }

    @Test
    public void aFailedLaterPageIsAskedAgainAndAnEmptiedTypeShowsNoRows() {
        JsonArray materials = ServerSupport.server().state.list("materials");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 10; i < 31; i++) {
            JsonObject newMaterial = materials.get(0).getAsJsonObject().deepCopy();
            newMaterial.addProperty("marketingId", "71" + i);
            newMaterial.addProperty("typeId", 71);
            added.add(newMaterial);
        }
        try {
            added.forEach(materials::add);
            MarketingFragment fragment = typeFragment(71);
            // Going offline before scrolling to index 20 makes the next-page load fail, and the
            // footer there shows the retry text.
            offline();
            row(fragment, 20);
            idle(100);
            TextView footer = (TextView) row(fragment, 20);
            assertEquals("加载失败，点击重试", footer.getText().toString());
            online();
            // Back online, tapping the footer asks for the failed page again, which brings the
            // 21st row.
            footer.performClick();
            ServerSupport.await(() -> fragment.getRows().size() == 21);

            added.forEach(materials::remove);
            // With every type-71 material removed, a refresh leaves only the empty view, so the
            // adapter holds a single item.
            fragment.onRefresh();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            ServerSupport.await(() -> list.findViewById(R.id.tv_empty) != null);
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            // Removing again is harmless: materials already removed are simply not found.
            added.forEach(materials::remove);
        }
    }

    @Test
    public void shareCardMadeBeforeStorageIsGrantedIsSavedOnceItIs() {
        View goods = row(tab(openCentre(), 1), 0);
        int cards = saved(".png");
        ((RecyclerView) goods.findViewById(R.id.rv_cover)).getChildAt(0).performClick();
        ServerSupport.await(() -> shadowOf(main).getLastRequestedPermission() != null);
        // Storage is granted only after the card was drawn; the pending card is then saved once.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(cards + 1, saved(".png"));
    }

    @Test
    public void goodsShareToAFriendWaitsForTheShareCardAndAFailedPictureIsReported() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        shadowOf(app).grantPermissions(STORAGE);
        JsonArray materials = ServerSupport.server().state.list("materials");
        // Builds three newer materials: one, a goods post with an image the server has; broken,
        // newer still, whose image URL the server lacks; and picture, broken moved to the picture
        // type.
        JsonObject one = materials.get(2).getAsJsonObject().deepCopy();
        one.addProperty("marketingId", "80");
        one.addProperty("time", "2030-01-01 00:01");
        JsonArray image = new JsonArray();
        image.add("img/goods_201.png");
        one.add("detailImgList", image);
        JsonObject broken = one.deepCopy();
        broken.addProperty("marketingId", "81");
        broken.addProperty("time", "2030-01-01 00:02");
        JsonArray missing = new JsonArray();
        missing.add(ServerSupport.server().base() + "file/none.jpg");
        broken.add("detailImgList", missing);
        JsonObject picture = broken.deepCopy();
        picture.addProperty("typeId", 1);
        picture.addProperty("type", 1);
        materials.add(one);
        materials.add(broken);
        materials.add(picture);
        try {
            ViewPager pager = openCentre();
            // In both tabs the newest row is one whose image fails, so its share reports failure
            // and closes the dialog; resetting toasts keeps the next check from seeing the old
            // one.
            for (int tab : new int[]{0, 1}) {
                row(tab(pager, tab), 0).findViewById(R.id.tv_share).performClick();
                choose(R.id.ll_share_weixin);
                toast("分享失败");
                ServerSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
                ShadowToast.reset();
            }
            MarketingFragment goods = tab(pager, 1);

            int cards = saved(".png");
            // Row 1 of the goods tab is the post with a good image; its share waits for the share
            // card, which is sent as the first stream.
            row(goods, 1).findViewById(R.id.tv_share).performClick();
            choose(R.id.ll_share_weixin);
            Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(cards + 1, saved(".png"));
            assertTrue(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString().endsWith(".png"));
        } finally {
            materials.remove(one);
            materials.remove(broken);
            materials.remove(picture);
        }
    }

    @Test
    public void viewersRejectAnEmptyLinkOrNoImages() {
        ServerSupport.server();
        // An empty image list with no QR link is refused with a toast, and the goods viewer with
        // no extras reports no data and finishes.
        Intent intent = new Intent(app, ImageQRCodeActivity.class).putStringArrayListExtra("images", new ArrayList<>());
        Robolectric.buildActivity(ImageQRCodeActivity.class, intent).setup();
        assertEquals("生成二维码所需链接为空!", ShadowToast.getTextOfLatestToast());
        MarketingShowImageActivity viewer = Robolectric.buildActivity(MarketingShowImageActivity.class).setup().get();
        assertEquals(app.getString(R.string.loading_data_not), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void goodsPostWithoutImagesShowsWithNothingToShare() {
        JsonArray materials = ServerSupport.server().state.list("materials");
        JsonObject bare = materials.get(2).getAsJsonObject().deepCopy();
        bare.addProperty("marketingId", "5");
        bare.addProperty("time", "2024-05-22 08:00");
        // With no detailImgList at all, the post still shows but its share button is invisible.
        bare.remove("detailImgList");
        materials.add(bare);
        try {
            View goods = row(tab(openCentre(), 1), 0);
            assertEquals(View.INVISIBLE, goods.findViewById(R.id.tv_share).getVisibility());
        } finally {
            materials.remove(bare);
        }
    }
}
