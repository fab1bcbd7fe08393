/*
 * Message-centre screen with a three-tab segment bar over three fragments for chat conversations,
 * announcements and system messages. initViews builds the fragment list, adds all three to the
 * fl_fragment container in a single transaction with every fragment except the one at
 * selectedIndex hidden, and then wires the tab bar so that selecting a tab shows its fragment and
 * hides the others. Tab titles and fragments share one order, so the entry at index i in one
 * matches the entry at index i in the other.
 */
package com.garbenor.slcxsj.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.chat.ConversationListFragment;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.fragment.AnnouncementFragment;
import com.garbenor.slcxsj.fragment.SystemMessageFragment;
import com.dralalia.xldutils.activitys.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeActivity extends BaseTitleActivity {

    @BindView(R.id.tl_layout)
    SegmentTabLayout mTlLayout;

    /**
     * The order must match the fragments added in initViews, because a selected tab position is
     * used directly as a fragment index.
     */
    private String[] tabTitles = new String[]{"聊天", "公告", "系统"};
    private List<Fragment> fragments;
    private  int selectedIndex=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_home;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitle("消息中心");
        setTitleColor(R.color.textColor);
        // The back button closes the screen, because onBackClick calls finish.
        setLeftButton(null, R.mipmap.fanhui, view -> onBackClick(view));

        mTlLayout.setTabData(tabTitles);

        fragments = new ArrayList<>(3);
        fragments.add(new ConversationListFragment());
        fragments.add(new AnnouncementFragment());
        fragments.add(new SystemMessageFragment());

        addFragments();

        mTlLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (fragments == null||fragments.size()<position)
                    return;
                // Each show or hide is committed as its own transaction, and a null entry ends the
                // loop early, leaving any later fragments in their current state.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment= fragments.get(i);
                    if (fragment==null)
                        return;
                    if (i == position)
                        getSupportFragmentManager().beginTransaction().show(fragment).commit();
                    else
                        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void onBackClick(View view){
        finish();
    }

    private void addFragments(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i=0;i<fragments.size();i++){
            Fragment fragment=fragments.get(i);
            transaction.add(R.id.fl_fragment, fragment);
            // With selectedIndex 0, the conversation list stays visible while the announcement and
            // system fragments are added already hidden.
            if (i != selectedIndex) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KApplication.getInstance().clearPendingViews();
    }
}
