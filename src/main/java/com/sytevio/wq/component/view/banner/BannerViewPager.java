/*
 * Hosts an auto-scrolling pager of banner pages whose set depends on the mode. In project mode it
 * shows three picture pages for the impression, plan and panorama images; otherwise it shows one
 * advertisement picture page followed by a BannerChartView. onRefresh builds the pages and a fresh
 * adapter, then sends the matching request. The request callback fills the picture pages held in
 * the pictureTextView fields and sets the adapter again, so the pager rebuilds with page 0 shown.
 * The constructor only inflates and wires the pager, so onRefresh must be called before any page
 * appears.
 */
package com.sytevio.wq.component.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.AutoScrollViewPager;
import com.sytevio.wq.component.view.banner.data.BgyProjectPicture;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.RequestType;

import java.util.ArrayList;

public class BannerViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {
    private View view;
    private Context ctx;
    private static int idBegin = 1000;
    
    private AutoScrollViewPager viewPager;
    private BgyProjectPicture projectPicture;
    private ArrayList<View> views;
    private ViewPagerAdapter vpAdapter;
    
    private BannerPictureTextView pictureTextView1;
    private BannerPictureTextView pictureTextView2;
    private BannerPictureTextView pictureTextView3;

    public BannerViewPager(Context context) {
        super(context);
        ctx = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflating with this as root attaches the layout to this view and returns this view,
            // so initView searches it for the pager.
            view = inflater.inflate(R.layout.bgy_adview, this);
        }
        initView();
    }

    /**
     * Serves a fixed list of page views; each view is its own page key, which isViewFromObject
     * checks by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        /**
         * Adds the page's view to the pager and returns that same view as the key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        /**
         * Removes the view stored at that position from the pager.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(views.get(position));
        }
    }

    private void initView() {
        views = new ArrayList<View>();
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.mAutoScrollViewPager);
        viewPager.setNestedpParent((ViewGroup) viewPager.getParent());
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Replaces every page on each call. The request is sent first, and its callback later writes
     * into the pictureTextView fields assigned here.
     */
    public void onRefresh() {
        views = new ArrayList<View>();
        if (ContactApplicationLogic.isProjectMode()) {
            getProjectPicture();
            // Only the first page is built with the subtitle flag.
            pictureTextView1 = new BannerPictureTextView(ctx, true);
            pictureTextView2 = new BannerPictureTextView(ctx);
            pictureTextView3 = new BannerPictureTextView(ctx);
            
            views.add(pictureTextView1);
            views.add(pictureTextView2);
            views.add(pictureTextView3);
        } else {
            getLastProjectInfo();
            pictureTextView1 = new BannerPictureTextView(ctx);
            BannerChartView chartView = new BannerChartView(ctx);
            
            views.add(pictureTextView1);
            views.add(chartView);
        }
        // vpAdapter is kept so the request callbacks can set the same adapter again.
        vpAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vpAdapter);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Selecting a page moves the pager to that index through updateTabs.
     */
    @Override
    public void onPageSelected(int arg0) {
        updateTabs(arg0);
    }

    private void updateTabs(int index) {
        if (index >= 0 && index <= views.size()) {
            viewPager.setCurrentItem(index);
        }
    }
    
    /**
     * Requests pictures for the worker's current pjId. Impression, plan and panorama each hold a
     * JSON attachment whose url is read. A missing field, a null parse or an empty url leaves an
     * empty string, which makes imageUpdate show the default image. Results are dropped when the
     * call fails or the app is no longer in project mode.
     */
    public void getProjectPicture(){
        ServiceParams params = new ServiceParams(RequestType.FIND_PROJECT_PICTURES.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    projectPicture = result.getDataObject(BgyProjectPicture.class);
                    if (null != projectPicture && ContactApplicationLogic.isProjectMode()) {
                        
                        String imgImpression = "";
                        String imgPlan = "";
                        String imgPanorama = "";
                        
                        if (StrUtil.notEmptyOrNull(projectPicture.getImpression())) {
                            AttachmentData imgImpressionData = JSON.parseObject(
                                    projectPicture.getImpression(), AttachmentData.class);
                            if (null != imgImpressionData) {
                                if (StrUtil.notEmptyOrNull(imgImpressionData.getUrl())) {
                                    imgImpression = imgImpressionData.getUrl();
                                }
                            }
                        }

                        if (StrUtil.notEmptyOrNull(projectPicture.getPlan())) {
                            AttachmentData imgPlanData = JSON.parseObject(
                                    projectPicture.getPlan(), AttachmentData.class);
                            if (null != imgPlanData) {
                                if (StrUtil.notEmptyOrNull(imgPlanData.getUrl())) {
                                    imgPlan = imgPlanData.getUrl();
                                }
                            }
                        }

                        if (StrUtil.notEmptyOrNull(projectPicture.getPanorama())) {
                            AttachmentData imgPanoramaData = JSON.parseObject(
                                    projectPicture.getPanorama(), AttachmentData.class);
                            if (null != imgPanoramaData) {
                                if (StrUtil.notEmptyOrNull(imgPanoramaData.getUrl())) {
                                    imgPanorama = imgPanoramaData.getUrl();
                                }
                            }
                        }

                        // Pages map by order: impression to the first page, plan to the second,
                        // panorama to the third.
                        pictureTextView1.imageUpdate(imgImpression);
                        pictureTextView2.imageUpdate(imgPlan);
                        pictureTextView3.imageUpdate(imgPanorama);
                        // Moves to the first page and sets the same adapter again so the pager
                        // rebuilds its pages with the updated images.
                        viewPager.setCurrentItem(0);
                        viewPager.setAdapter(vpAdapter);
                    }
                }
            }
        });
    }
    
    /**
     * Requests the most recent project advertisement. Outside project mode, it puts the
     * advertisement's file uuid into the first page as the image URL and its title as the caption,
     * leaving the chart page untouched.
     */
    public void getLastProjectInfo(){
        ServiceParams params = new ServiceParams(RequestType.FIND_LAST_PROJECT_PICTURE.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    projectPicture = result.getDataObject(BgyProjectPicture.class);
                    if (null != projectPicture && !ContactApplicationLogic.isProjectMode()) {
                        
                        pictureTextView1.imageUpdate(projectPicture.getAdvertisementFile_uuid());
                        pictureTextView1.titleUpdate(projectPicture.getAdvertisementTitle());
                        
                        viewPager.setCurrentItem(0);
                        viewPager.setAdapter(vpAdapter);
                    }
                }
            }
        });
    }

}
