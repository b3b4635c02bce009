package com.sytevio.wq.modules.work.ccproject;

import com.sytevio.wq.modules.work.project.ProjectDetailActivity;

/**
 * 咨询项目详情: 页面同协作项目详情, 各操作由 ProjectHandle 按本类换用 CC_PROJECT_* 请求
 */
public class CCProjectDetailActivity extends ProjectDetailActivity {
}
