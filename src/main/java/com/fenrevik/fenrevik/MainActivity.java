/*
 * Shows one of four tab fragments in the R.id.content container, chosen by the bottom RadioGroup.
 * onCreate first gets back any fragments the fragment manager restored, by the tags "main",
 * "second", "third" and "fourth". initBottomRadioButton then installs the check listener and shows
 * the main fragment. Each switch is one transaction: hideFragments hides every fragment already
 * known, then the chosen one is either created and added under its tag or shown again. The tags
 * used in add calls must match the findFragmentByTag lookups, or restored fragments are lost track
 * of.
 */
package com.fenrevik.fenrevik;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrevik.fenrevik.fragment.FourthFragment;
import com.fenrevik.fenrevik.fragment.MainFragment;
import com.fenrevik.fenrevik.fragment.SecondFragment;
import com.fenrevik.fenrevik.fragment.ThirdFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate, which has to run after setContentView
     * so the ids exist.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.main_button)
    RadioButton mMainButton;
    @BindView(R.id.second_button)
    RadioButton mSecondButton;
    @BindView(R.id.third_button)
    RadioButton mThirdButton;
    @BindView(R.id.fourth_button)
    RadioButton mFourthButton;
    @BindView(R.id.gray_line)
    LinearLayout mGrayLine;
    @BindView(R.id.bottom)
    LinearLayout mBottom;
    @BindView(R.id.content)
    FrameLayout mFrameLayout;

    /**
     * Each fragment field stays null until its tab is first chosen, or until the fragment manager
     * restores it. After that the same instance is kept and only hidden or shown, so its views
     * survive tab switches.
     */
    private FragmentManager mFragmentManager;
    private FourthFragment mFourthFragment;
    private ThirdFragment mThirdFragment;
    private SecondFragment mSecondFragment;
    private MainFragment mMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Restored fragments are already in the container after recreation; without these lookups
        // the fields would stay null and a second instance of each would be added on top of the
        // restored one.
        mFragmentManager = getSupportFragmentManager();
        mMainFragment = (MainFragment) mFragmentManager.findFragmentByTag("main");
        mSecondFragment = (SecondFragment) mFragmentManager.findFragmentByTag("second");
        mThirdFragment = (ThirdFragment) mFragmentManager.findFragmentByTag("third");
        mFourthFragment = (FourthFragment) mFragmentManager.findFragmentByTag("fourth");
        initBottomRadioButton();
    }

    /**
     * Installs the tab listener, then commits the first transaction that makes the main fragment
     * visible. The listener and the startup code share the fragment fields and hideFragments, so
     * any fragment added from either path is hidden on later switches.
     */
    private void initBottomRadioButton() {
        //获取底部RadioGroup
        radioGroup = findViewById(R.id.radioGroup);
        //修改选择监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //监听按钮切换
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //拿到FragmentTransaction,
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                //隐藏自身其他的所有Fragment
                hideFragments(transaction);
                // Ids that are not one of the four buttons still commit the transaction's hides,
                // since no case is matched and no commit runs; only the four cases reach a commit.
                switch (checkedId) {
                    case R.id.main_button:
                        //判断是否为空
                        if (mMainFragment == null) {
                            //创建并添加
                            mMainFragment = (MainFragment) MainFragment.newInstance();
                            // Adding under the "main" tag is what lets onCreate find this instance
                            // again after the activity is recreated.
                            transaction.add(R.id.content, mMainFragment, "main");
                        } else {
                            //判断存在 显示
                            transaction.show(mMainFragment);
                        }
                        // commitAllowingStateLoss still commits after the activity state is saved,
                        // at the cost that this tab change may be missing from that saved state.
                        transaction.commitAllowingStateLoss();
                        break;
                    case R.id.second_button:
                        if (mSecondFragment == null) {
                            mSecondFragment = (SecondFragment) SecondFragment.newInstance();
                            transaction.add(R.id.content, mSecondFragment, "second");
                        } else {
                            transaction.show(mSecondFragment);
                        }
                        transaction.commitAllowingStateLoss();
                        break;
                    case R.id.third_button:
                        if (mThirdFragment == null) {
                            mThirdFragment = (ThirdFragment) ThirdFragment.newInstance();
                            transaction.add(R.id.content, mThirdFragment, "third");
                        } else {
                            transaction.show(mThirdFragment);
                        }
                        transaction.commitAllowingStateLoss();
                        break;
                    case R.id.fourth_button:
                        if (mFourthFragment == null) {
                            mFourthFragment = (FourthFragment) FourthFragment.newInstance();
                            transaction.add(R.id.content, mFourthFragment, "fourth");
                        } else {
                            transaction.show(mFourthFragment);
                        }
                        transaction.commitAllowingStateLoss();
                        break;
                }
            }
        });

        //默认显示主页
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Runs once per onCreate: a restored main fragment is shown, otherwise a new one is
        // created and added, so the main tab is visible at start.
        hideFragments(transaction);
        if (mMainFragment == null) {
            mMainFragment = (MainFragment) MainFragment.newInstance();
            transaction.add(R.id.content, mMainFragment, "main");
        } else {
            transaction.show(mMainFragment);
        }
        transaction.commitAllowingStateLoss();

    }

    //切换前隐藏所有Fragment
    private void hideFragments(FragmentTransaction transaction) {
        // A null field means that fragment was never added, so there is nothing to hide for it.
        if (mMainFragment != null) {
            transaction.hide(mMainFragment);
        }
        if (mSecondFragment != null) {
            transaction.hide(mSecondFragment);
        }
        if (mThirdFragment != null) {
            transaction.hide(mThirdFragment);
        }
        if (mFourthFragment != null) {
            transaction.hide(mFourthFragment);
        }
    }
}
