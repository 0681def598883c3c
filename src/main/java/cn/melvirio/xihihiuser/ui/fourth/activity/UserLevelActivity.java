/*
 * Shows the user's credit level: a points figure, HTML-formatted benefit and upgrade texts, a
 * progress bar over the level thresholds and a line saying whether the top level has been reached.
 * A UserLevelPresenter is created and attached to this activity as its UserLevelView, and initData
 * calls its setUserInfo and setLevel. Data then arrives through getUserInfo and getLevel.
 * getUserInfo fills only levelPoint and tv_level_fen, and getLevel fills every other view.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.LevelBean;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.presenter.UserLevelPresenter;
import cn.melvirio.xihihiuser.view.UserLevelView;

import java.util.List;

public class UserLevelActivity extends BaseActivity<UserLevelPresenter> implements UserLevelView {

    private TextView tv_level_fen;
    private TextView tv_level_dengji;
    private ProgressBar pbLevel;
    private TextView pb_level;
    private TextView tv_fourth_credit;
    private TextView tv_fourth_state;
    private TextView tv_fourth_state1;
    private TextView tv_level_1;
    private TextView tv_level_2;
    private TextView tv_level_3;
    private TextView tv_level_4;
    private TextView tv_level_5;
    private TextView tv_level_6;
    private TextView tv_user_level;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("信用等级").create();
    }

    @Override
    public UserLevelPresenter initPresenter() {
        return new UserLevelPresenter();
    }

    /**
     * onAttach(this) runs after the base attach step and hands the presenter this activity as its
     * UserLevelView.
     */
    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_level);
    }

    @Override
    public void initView() {
        super.initView();
        tv_level_fen = (TextView) findViewById(R.id.tv_level_fen);
        tv_level_dengji = (TextView) findViewById(R.id.tv_level_dengji);
        // The ProgressBar with id pb_level is kept in pbLevel; only getLevel sets its max and
        // progress.
        pbLevel = (ProgressBar) findViewById(R.id.pb_level);
        pb_level = (TextView) findViewById(R.id.tv_fourth_credit);
        tv_fourth_credit = (TextView) findViewById(R.id.tv_fourth_credit);
        tv_fourth_state1 = (TextView) findViewById(R.id.tv_fourth_state);
        tv_level_1 = (TextView) findViewById(R.id.tv_level_1);
        tv_level_2 = (TextView) findViewById(R.id.tv_level_2);
        tv_level_3 = (TextView) findViewById(R.id.tv_level_3);
        tv_level_4 = (TextView) findViewById(R.id.tv_level_4);
        tv_level_5 = (TextView) findViewById(R.id.tv_level_5);
        tv_level_6 = (TextView) findViewById(R.id.tv_level_6);
        tv_user_level = (TextView) findViewById(R.id.tv_user_level);
        tv_fourth_state = (TextView) findViewById(R.id.tv_fourth_state);

    }

    @Override
    public void initData() {
        // Both requests start here, and either may answer first: getLevel uses only its own
        // answer (myPoint) for the bar and the full-level check.
        mPresenter.setUserInfo();
        mPresenter.setLevel();
    }

    /**
     * The points from getUserInfo, as shown in tv_level_fen; starts at 0.
     */
    private int levelPoint;
    /**
     * A null info is ignored, so levelPoint and the shown points keep their old values. Otherwise
     * the points are shown as a plain number, so 120 becomes "120".
     */
    @Override
    public void getUserInfo(UserInfo info) {
        if (info != null) {
            levelPoint = info.levelPoint;
            tv_level_fen.setText("" + levelPoint);
        }
    }

    /**
     * A null bean changes nothing. The three texts are set first. The bar, the threshold labels
     * and the full-level line need a non-empty content list, and they keep their old values when
     * the list is null or empty.
     */
    @Override
    public void getLevel(LevelBean bean) {
        if (bean != null) {
            tv_fourth_credit.setText(Html.fromHtml(bean.memberQuanyi));
            tv_fourth_state.setText(Html.fromHtml(bean.memberShengji));
            tv_level_dengji.setText("信用等级：" + bean.dengjiTitle);
            List<LevelBean.ContentBean> list = bean.content;

           if(list!=null){
               if(list.size()>0){
                   // The last entry's point is used as the top of the bar, so content is read as
                   // rising thresholds. Thresholds 0, 100 and 300 give max 300, and myPoint 150
                   // fills the bar halfway; ProgressBar clamps progress into 0..max.
                   pbLevel.setMax(list.get(list.size() - 1).point);
                   pbLevel.setProgress(bean.myPoint);
                   // tv_level_1 always takes the first threshold, and from two entries up
                   // tv_level_6 takes the last; entries in between fill tv_level_2 onward. For 0,
                   // 100 and 300, tv_level_1 shows "0", tv_level_2 shows "100" and tv_level_6
                   // shows "300", while tv_level_3 to tv_level_5 keep their earlier text. A list
                   // longer than six sets no labels, though the bar is still set.
                   switch (list.size()){
                       case 1:
                           tv_level_1.setText("" + list.get(0).point);
                           break;
                       case 2:
                           tv_level_1.setText("" + list.get(0).point);
                           tv_level_6.setText("" + list.get(1).point);
                           break;
                       case 3:
                           tv_level_1.setText("" + list.get(0).point);
                           tv_level_2.setText("" + list.get(1).point);
                           tv_level_6.setText("" + list.get(2).point);
                           break;
                       case 4:
                           tv_level_1.setText("" + list.get(0).point);
                           tv_level_2.setText("" + list.get(1).point);
                           tv_level_3.setText("" + list.get(2).point);
                           tv_level_6.setText("" + list.get(3).point);
                           break;
                       case 5:
                           tv_level_1.setText("" + list.get(0).point);
                           tv_level_2.setText("" + list.get(1).point);
                           tv_level_3.setText("" + list.get(2).point);
                           tv_level_4.setText("" + list.get(3).point);
                           tv_level_6.setText("" + list.get(4).point);
                           break;
                       case 6:

                           tv_level_1.setText("" + list.get(0).point);
                           tv_level_2.setText("" + list.get(1).point);
                           tv_level_3.setText("" + list.get(2).point);
                           tv_level_4.setText("" + list.get(3).point);
                           tv_level_5.setText("" + list.get(4).point);
                           tv_level_6.setText("" + list.get(5).point);
                           break;
                   }
                   // Reaching the last threshold counts as full level. myPoint 300 against a top
                   // of 300 shows the full-level text, while 150 shows the upgrade line with
                   // bean.cha as given, not computed from the thresholds.
                   LevelBean.ContentBean bean1 = list.get(list.size() - 1);
                   int point = bean1.point;
                   if(bean.myPoint>=point){
                       tv_user_level.setText("当前已达到满级");
                   } else {
                       tv_user_level.setText("信用升级：到下一等级还需要" +bean.cha +  "信用值");
                   }
               }
           }

        }
    }

}
