/*
 * Shows one banner page made of an image and an optional title line, with setters that fill or
 * reset each part. In project mode, initView also starts ProjectWeatherTask, which fetches weather
 * text in the background and writes it into the title. In that mode the title also opens the
 * weather screen. A tap on the rest of the page opens the project detail in project mode, or
 * otherwise goes through companyAuth to the smart-site screen.
 */
package com.sytevio.wq.component.view.banner;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.ConstructionModuleRouterUtil;
import cn.dorbetec.bgymodule.project.ProjectSmartSiteActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class BannerPictureTextView extends LinearLayout {

    private Context ctx;
    private RelativeLayout rlView;
    private ImageView ivImage;
    private TextView tvTitle;
    
    private boolean isShowSubTitle = false;

    public BannerPictureTextView(Context ctx) {
        this(ctx, null);
    }
    
    public BannerPictureTextView(Context ctx, boolean isShowSubTitle) {
        this(ctx, null);
        this.isShowSubTitle = isShowSubTitle;
    }
    public BannerPictureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        initView();
    }
    
    /**
     * A null or empty title hides the text view instead of showing a blank line.
     */
    public void titleUpdate(String title){
        if(StrUtil.notEmptyOrNull(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the URL as a middle-size thumbnail; a null or empty URL falls back to the bundled
     * default picture.
     */
    public void imageUpdate(String url){
        if(StrUtil.notEmptyOrNull(url)){
            SytevioApplication.getInstance().getBitmapUtil()
            .load(ivImage, url, ImageThumbTypeEnums.THUMB_MIDDLE.value());
        }else{
            ivImage.setImageResource(R.drawable.siteopen_image_countrygarden);
        }
    }

    /**
     * An inner, non-static task. doInBackground runs the weather lookup off the main thread, and
     * onPostExecute applies the result to tvTitle on the main thread, hiding it when the text is
     * null or empty.
     */
    public class ProjectWeatherTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return ConstructionModuleRouterUtil.router().projectWeatherInfo(ctx);
        }

        @Override
        protected void onPostExecute(String content) {
            super.onPostExecute(content);
            if(StrUtil.notEmptyOrNull(content)){
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(content);
            }else{
                tvTitle.setVisibility(View.GONE);
            }
        }

    }
    
    /**
     * Only acts in project mode. The title gets its own click listener, so a tap on the title
     * opens the weather screen rather than reaching the root listener set in initView.
     */
    private void initData(){
        
        if (ContactApplicationLogic.isProjectMode()) {
            ProjectWeatherTask projectWeatherTask = new ProjectWeatherTask();
            projectWeatherTask.execute();            
            tvTitle.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    ConstructionModuleRouterUtil.router().projectWeather(ctx);
                }
            });      
        } 
    }

    public void initView() {
        LayoutInflater mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so width and height are set by hand before the view is added.
        rlView = (RelativeLayout) mInflater.inflate(R.layout.banner_picturetextview, null);
        rlView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        ivImage = (ImageView) rlView.findViewById(R.id.ivImage);
        tvTitle = (TextView) rlView.findViewById(R.id.tvTitle);

        addView(rlView);
        
        // Runs after the views are found, since both the task result and the click listener use
        // tvTitle.
        initData();
        
        rlView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!ContactApplicationLogic.isProjectMode()) {
                    companyAuth();
                } else {
                    ConstructionModuleRouterUtil.router().projectDetail(ctx);
                }
            }         
        });
    }
    
    @Permission(functionCode = "c_ProjectManage_browse", isShowNoPermissionPage = true)
    private void companyAuth() {
        Intent intent = new Intent(ctx, ProjectSmartSiteActivity.class);
        ctx.startActivity(intent);
    }

}
