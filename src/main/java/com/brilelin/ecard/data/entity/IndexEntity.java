/*
 * Models the home index data. A top-level wrapper holds a DataBean, which pairs a paged goods list
 * with an ordered list of display modules. Each ModuleListBean carries banners (a list or a single
 * one), a list of goods or category items, and layout values such as image ratios and an offset.
 * ListBean extends HomeBannerBean, so every goods or category item also carries the banner fields
 * (title, image, URLs, ids, login and redirect flags). ListBean is the element type shared by
 * ModuleListBean.list and GoodsListBean.list.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.data.bean.HomeBannerBean;

import java.util.List;

public class IndexEntity extends BaseBean{

    /**
     * Null until setData is called. Callers reading getData().getModuleList() must check both
     * levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the paged goods block and the module list side by side. Either may be null when not
     * set.
     */
    public static class DataBean extends BaseBean{
        private GoodsListBean goodsList;

        private List<ModuleListBean> moduleList;

        public GoodsListBean getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(GoodsListBean goodsList) {
            this.goodsList = goodsList;
        }

        public List<ModuleListBean> getModuleList() {
            return moduleList;
        }

        public void setModuleList(List<ModuleListBean> moduleList) {
            this.moduleList = moduleList;
        }

    }

    /**
     * One display module. Which of advertList, advertSingle and list is filled is not enforced
     * here. moduleType is the only field that can tell them apart, and its values are not defined
     * in this class.
     */
    public static class ModuleListBean extends BaseBean{
        private int moduleType;
        private List<HomeBannerBean> advertList;
        private HomeBannerBean advertSingle;
        private List<ListBean> list;
        private String bgImgUrl;//背景图
        /**
         * signId and markId mirror the same-named fields of HomeBannerBean but belong to the
         * module as a whole, not to any single item.
         */
        private int signId;
        private int isShowMore = 1; //是否显示底部查看更多 1 默认显示
        private String detailUrl = ""; //点击查看更多
        private int isUnread;
        private int markId;
        /**
         * Held as a raw String, and the color format is not checked here.
         */
        private String listTextColor;
        /**
         * Being width over height, a height follows as width divided by this value: 750 / 1.5
         * gives 500. It is 0.0 when unset.
         */
        private float bgImgRatio;//列表背景图片宽高比
        private float listImgRatio;//列表图片宽高比
        /**
         * An int with no unit stated here, and 0 when unset.
         */
        private int offsetY;//偏移图片高度

        public float getBgImgRatio() {
            return bgImgRatio;
        }

        public void setBgImgRatio(float bgImgRatio) {
            this.bgImgRatio = bgImgRatio;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }
        public float getListImgRatio() {
            return listImgRatio;
        }

        public void setListImgRatio(float listImgRatio) {
            this.listImgRatio = listImgRatio;
        }

        public String getBgImgUrl() {
            return bgImgUrl;
        }

        public int getIsShowMore() {
            return isShowMore;
        }

        public void setIsShowMore(int isShowMore) {
            this.isShowMore = isShowMore;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        public String getListTextColor() {
            return listTextColor;
        }

        public void setListTextColor(String listTextColor) {
            this.listTextColor = listTextColor;
        }

        public int getMarkId() {
            return markId;
        }

        public void setMarkId(int markId) {
            this.markId = markId;
        }

        public int getSignId() {
            return signId;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setSignId(int signId) {
            this.signId = signId;
        }

        public void setBgImgUrl(String bgImgUrl) {
            this.bgImgUrl = bgImgUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getIsUnread() {
            return isUnread;
        }

        public HomeBannerBean getAdvertSingle() {
            return advertSingle;
        }

        public void setAdvertSingle(HomeBannerBean advertSingle) {
            this.advertSingle = advertSingle;
        }

        public void setIsUnread(int isUnread) {
            this.isUnread = isUnread;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<HomeBannerBean> getAdvertList() {
            return advertList;
        }

        public void setAdvertList(List<HomeBannerBean> advertList) {
            this.advertList = advertList;
        }


    }
    /**
     * Extends HomeBannerBean, so each item also has title, imgUrl, detailUrl, signId, markId,
     * isEnter and isLogin. The fields below add goods and category details on top of those.
     */
    public static class ListBean extends HomeBannerBean{
        private int goodsId;
        private int goodsType;
        private String goodsTypeStr;
        private int goodsStatus;
        private String goodsName;
        private String goodsUrl;
        /**
         * price and originalPrice are Strings. Comparing or formatting them numerically needs
         * parsing.
         */
        private String price;
        /**
         * Image width and height arrive as Strings. A ratio needs both parsed: "750" and "500"
         * give 1.5.
         */
        private String imgW;
        private String imgH;
        private String originalPrice;

        /**
         * These fields describe a category entry, and a goods entry may leave them unset.
         * classifyImgUrl and classifyImgUnselectUrl give the selected and unselected images.
         */
        private int sortId;
        private int classifyType;
        private String sortName;
        private String classifyImgUrl;
        private String classifyImgUnselectUrl;
        private int saleNum;

        public String getGoodsTypeStr() {
            return goodsTypeStr;
        }

        public void setGoodsTypeStr(String goodsTypeStr) {
            this.goodsTypeStr = goodsTypeStr;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(int goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String getImgH() {
            return imgH;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImgW() {
            return imgW;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public int getClassifyType(){
            return classifyType;
        }

        public void setClassifyType(int classifyType){
            this.classifyType = classifyType;
        }

        public String getSortName(){
            return sortName;
        }

        public void setSortName(String sortName){
            this.sortName = sortName;
        }

        public String getClassifyImgUrl(){
            return classifyImgUrl;
        }

        public void setClassifyImgUrl(String classifyImgUrl){
            this.classifyImgUrl = classifyImgUrl;
        }

        public String getClassifyImgUnselectUrl(){
            return classifyImgUnselectUrl;
        }

        public void setClassifyImgUnselectUrl(String classifyImgUnselectUrl){
            this.classifyImgUnselectUrl = classifyImgUnselectUrl;
        }
    }

    /**
     * Paging data for the goods block. The three counters are stored independently. Nothing here
     * checks that currPage lies within totalPage or that the list size relates to totalCount.
     */
    public static class GoodsListBean extends BaseBean{

        private int currPage;
        private int totalCount;
        private int totalPage;
        /**
         * Null until set, and it holds the same ListBean type used by the modules.
         */
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


    }
}
