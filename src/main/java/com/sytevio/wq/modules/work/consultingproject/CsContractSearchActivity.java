/*
 * Searches contracts, or picks contracts to link when the caller sets isShowSelectBox, with
 * results listed by a CsProContractListFt. A CsContractFilterSerachView in the header offers a
 * text search on one chosen field or a filter by type, status, department and cost range. Either
 * way it sets criteria on the fragment and asks it to reload from the server. In select mode a
 * submit text button returns the selection count and the selected contract ids.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.dorbetec.commonmodule.component.BaseSearchView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProContractListFt;
import com.sytevio.wq.modules.work.consultingproject.view.CsContractFilterSerachView;
import com.sytevio.wq.modules.work.consultingproject.view.CsContractSaixuanView;
import com.sytevio.wq.service.SerachInterface;

public class CsContractSearchActivity extends SharedDetailTitleActivity {

    private CsContractSearchActivity ctx;
    
    private CsProContractListFt searchFt;
    
    private CsContractFilterSerachView searchView;
    
    @SuppressWarnings("unused")
    private BaseSearchView.SearchListener searchListener;
    private FrameLayout hearSearchView;
    
    private boolean isShowSelectBox;// 是否显示了选择框
    
    private String linkedContractIds;// 已关联合同id
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_search_view);
        ctx = this;
        
        hearSearchView = (FrameLayout) findViewById(R.id.ll_search_header);
        
        isShowSelectBox = getIntent().getBooleanExtra("isShowSelectBox", false);
        // linkedContractIds from the caller is passed to the fragment unchanged.
        linkedContractIds = getIntent().getStringExtra("linkedContractIds");
        if(isShowSelectBox) {// 显示提交按钮
            sharedTitleView.initTopBanner("选择合同","提交");
        } else {
            sharedTitleView.initTopBanner("搜索合同");
            
        }
        
        searchFt = new CsProContractListFt();
        Bundle bundle = new Bundle();
        // The fragment is told this is a contract search rather than the linked-contract list, and
        // whether to show select boxes.
        bundle.putBoolean("isSerachContract", true);
        bundle.putBoolean("isLinkedContract", false);
        bundle.putBoolean("isShowSelectBox", isShowSelectBox);
        bundle.putString("linkedContractIds", linkedContractIds);
        searchFt.setArguments(bundle);
        
        // Both listeners read the searchFt field only when they run, so after recreation they act
        // on the restored fragment assigned below.
        searchListener = new BaseSearchView.SearchListener() {
            
            @Override
            public void toSeachAction(SerachInterface selectEnum, String searchText, String adminCoId) {
                L.e("searchText  " + searchText);
                L.e("adminCoId  " + adminCoId);
                L.e("selectEnum  " + selectEnum.description());
                // A text search turns filter mode off and puts the text into exactly one
                // criterion, clearing the other three. Value 1 sets the contract name, 2 the unit
                // name, 3 the join man id, and any other value the member id. For example, value 2
                // with text abc sends unit name abc with an empty name, member id and join man id.
                searchFt.setbSaixan(false);
                if(selectEnum.value() == 1) {
                    searchFt.setContractName(searchText);
                    searchFt.setContractUnitName("");
                    searchFt.setContractMemberId("");
                    searchFt.setJoinManId("");
                }else if(selectEnum.value() == 2) {
                    searchFt.setContractName("");
                    searchFt.setContractUnitName(searchText);
                    searchFt.setContractMemberId("");
                    searchFt.setJoinManId("");
                }else if(selectEnum.value() == 3) {
                    searchFt.setContractName("");
                    searchFt.setContractUnitName("");
                    searchFt.setContractMemberId("");
                    searchFt.setJoinManId(searchText);
                }else {
                    searchFt.setContractName("");
                    searchFt.setContractUnitName("");
                    searchFt.setContractMemberId(searchText);
                    searchFt.setJoinManId("");
                }
                CsContractSearchActivity.this.searchFt.requestDataFromNet();
            }
            
            @Override
            public void toSwitchAction(SerachInterface toEnum) {

                
            }
            
            @Override
            public void clearSearch(Button ba) {
                // Resets the filter button label and empties the fragment's list.
                ba.setText("筛选");
                searchFt.clearData();
            }
        };


        searchView = new CsContractFilterSerachView(ctx, WorkEnum.CsContractSearchEnum.values(), searchListener) {
            
            @Override
            public void toFilterDataAction(CsContractSaixuanView mSaixuanView) {
                // Filter mode copies the filter view's type, status and department selections as
                // strings, plus the min and max cost, then reloads from the server.
                searchFt.setbSaixan(true);
                
                searchFt.setContractTypeId(mSaixuanView.getBfStyle().toString());
                searchFt.setContractStatus(mSaixuanView.getBfState().toString());
                searchFt.setContractDepartmentId(mSaixuanView.getBfDep().toString());
                searchFt.setMinContractCost(mSaixuanView.getMinCost());
                searchFt.setMaxContractCost(mSaixuanView.getMaxCost());
                CsContractSearchActivity.this.searchFt.requestDataFromNet();            
            }
            
        };
        
        hearSearchView.addView(searchView);
        
        if (savedInstanceState != null) {
            searchFt = (CsProContractListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFt).commit();
        }

    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, code 506 reports a department choice and code 2 hands the data to the
        // search view; other OK codes are ignored. Any result that is not OK clears the shared
        // at-data.
        if (resultCode == RESULT_OK  && searchView!=null) {
        	if (requestCode==506) {
        		searchView.onSelectDepResult();
			} else if (requestCode==2) {
				searchView.onActivityResult(data);
			}
		} else {
			ContactApplicationLogic.getInstance().setmAtData(null);
		}
    }

    @Override
    protected void onClickDo(View v) {
        // The base handling runs first. The submit button then returns selAllCount and the
        // selected ids under linkedContractIds, and closes the screen.
        super.onClickDo(v);
        if(v == sharedTitleView.getButtonStringRight()) {
            Intent intent = new Intent();
            intent.putExtra("selAllCount", searchFt.getSelAllCount());
            intent.putExtra("linkedContractIds", searchFt.getBfSelContractId());
            setResult(RESULT_OK, intent);
            ctx.finish();
        } 
    }

}
