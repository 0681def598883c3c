/*
 * Shows one existing review in read-only form: a header image, a one-to-five star score, the
 * review text with its image grid, and any follow-up text with its own grid. The intent's "type"
 * extra picks the source: 2 reads a MakeTalkBean and 3 reads a UserWashCarBean. Any other type
 * leaves the views untouched. initData fills the views that initView looked up, so it relies on
 * initView having run first.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ImageAdapter;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.MakeTalkBean;
import cn.melvirio.xihihiuser.bean.UserTalkList;
import cn.melvirio.xihihiuser.bean.UserWashCarBean;

import java.util.ArrayList;
import java.util.List;

public class AddMakeTalkActivity extends BaseActivity {
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("评论详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_talk_disle);
    }

    /**
     * Chooses which bean initData reads; it defaults to 0 when the extra is absent, and then
     * nothing is filled.
     */
    private int type;
    private UserTalkList tack;
    private MakeTalkBean make;
    private UserWashCarBean wash;

    @Override
    public void initIntent(Intent intent) {
        // Every bean extra is read whatever the type, but initData only dereferences the one its
        // type uses, so that one must be present.
        type = intent.getIntExtra("type", 0);
        tack = (UserTalkList) intent.getSerializableExtra("tack");
        make = (MakeTalkBean) intent.getSerializableExtra("make");
        wash = (UserWashCarBean) intent.getSerializableExtra("wash");
    }

    private ImageView iv_add_tack_img, iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
    private TextView tv_add_talk_title, tv_zhuijia;
    /**
     * rv_add_talk_imgs shows the review's own images and rv_talk_imgs the follow-up images.
     */
    private RecyclerView rv_add_talk_imgs, rv_talk_imgs;

    @Override
    public void initView() {
        super.initView();
        iv_add_tack_img = (ImageView) findViewById(R.id.iv_add_tack_img);
        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
        iv_star4 = (ImageView) findViewById(R.id.iv_star4);
        iv_star5 = (ImageView) findViewById(R.id.iv_star5);
        tv_zhuijia = (TextView) findViewById(R.id.tv_zhuijia);
        tv_add_talk_title = (TextView) findViewById(R.id.tv_add_talk_title);
        rv_add_talk_imgs = (RecyclerView) findViewById(R.id.rv_add_talk_imgs);
        // Both grids lay images out four per row.
        rv_add_talk_imgs.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rv_talk_imgs = (RecyclerView) findViewById(R.id.rv_talk_imgs);
        rv_talk_imgs.setLayoutManager(new GridLayoutManager(mActivity, 4));
    }

    @Override
    public void initData() {
        // Cases 2 and 3 do the same steps on different beans: header image, stars, text, image
        // grid, follow-up text, follow-up grid.
        switch (type) {
            case 2:
                AfApplication.imageLoader.loadImage("https://admin.example" + make.fuwuImage, iv_add_tack_img);
                // Lights as many stars as the score, so 3 turns on stars 1 to 3; a score outside 1
                // to 5 lights none, and stars are only ever switched on here.
                switch (make.pingfen) {
                    case 1:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 2:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 3:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 4:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 5:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                }
                tv_add_talk_title.setText(make.content);
                // split takes a regex, so the pipe is escaped to split on a literal "|"; for
                // example "a.jpg|b.jpg" gives two relative paths, each then prefixed with the
                // server host.
                String[] split = make.image.split("\\|");
                List<String> lists = new ArrayList<>();
                for (int j = 0; j < split.length; j++) {
                    lists.add("https://admin.example" + split[j]);
                }
                // The first constructor argument is passed as 0 to ImageAdapter, the same for
                // every grid on this screen.
                ImageAdapter imageAdapte = new ImageAdapter(0, lists);
                rv_add_talk_imgs.setAdapter(imageAdapte);
                tv_zhuijia.setText(make.moreContent);
                // The follow-up grid gets an adapter only when follow-up images exist; otherwise
                // it stays empty. The follow-up text is set either way.
                if (!TextUtils.isEmpty(make.moreImage)) {
                    List<String> list = new ArrayList<>();
                    String[] split1 = make.moreImage.split("\\|");
                    for (int j = 0; j < split1.length; j++) {
                        list.add("https://admin.example" + split1[j]);
                    }
                    ImageAdapter adapter = new ImageAdapter(0, list);
                    rv_talk_imgs.setAdapter(adapter);
                }
                break;
            // Uses the wash review fields: headImg for the header, evaluateVal for stars,
            // evaluateInfo and evaluateImgs for the review, and zhuiEvaluate and zhuiImgs for the
            // follow-up.
            case 3:
                AfApplication.imageLoader.loadImage("https://admin.example" + wash.headImg, iv_add_tack_img);
                // Same star rule as case 2: the score picks how many stars, counted from the
                // first, are lit.
                switch (wash.evaluateVal) {
                    case 1:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 2:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 3:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 4:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                    case 5:
                        iv_star1.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star2.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star3.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star4.setImageResource(R.drawable.evaluate_star_levei_yes);
                        iv_star5.setImageResource(R.drawable.evaluate_star_levei_yes);
                        break;
                }
                tv_add_talk_title.setText(wash.evaluateInfo);
                // The review images are split and prefixed the same way as in case 2.
                String[] splits = wash.evaluateImgs.split("\\|");
                List<String> listh = new ArrayList<>();
                for (int j = 0; j < splits.length; j++) {
                    listh.add("https://admin.example" + splits[j]);
                }
                ImageAdapter imageAdapteo = new ImageAdapter(0, listh);
                rv_add_talk_imgs.setAdapter(imageAdapteo);
                tv_zhuijia.setText(wash.zhuiEvaluate);
                // As in case 2, the follow-up grid is filled only when zhuiImgs is non-empty.
                if (!TextUtils.isEmpty(wash.zhuiImgs)) {
                    String[] split1 = wash.zhuiImgs.split("\\|");
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < split1.length; j++) {
                        list.add("https://admin.example" + split1[j]);
                    }
                    ImageAdapter adapter = new ImageAdapter(0, list);
                    rv_talk_imgs.setAdapter(adapter);
                }
                break;
        }


    }

}
