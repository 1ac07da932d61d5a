package com.brilelin.ecard.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.data.event.SearchEvent;
import com.brilelin.ecard.ui.adapter.padapter.CustomerPagerAdapter;
import com.brilelin.ecard.ui.fragment.TeamFragment;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import org.greenrobot.eventbus.EventBus;

/**
 * 我的团队: one TeamFragment tab per member type; the keyword goes to every tab as a SearchEvent.
 */
public class TeamActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.et_keyword)
    EditText etKeyword;

    private static final String[] TITLES = {"直接邀请", "间接邀请"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_team;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的队员");
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            TeamFragment fragment = new TeamFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(TITLES[i]);
        }
        viewPager.setAdapter(new CustomerPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.tv_search)
    void onSearch() {
        EventBus.getDefault().post(new SearchEvent(etKeyword.getText().toString().trim()));
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        cloes();
    }
}
