/*
 * Shows and edits the signed-in user's profile: the presenter loads the current data into
 * setUserInfo, the user changes avatar, nickname, sex and birth date, and the save view sends
 * everything back through the presenter. The field picPath ties the image steps together. A camera
 * shot, a gallery pick or the saved copy of the loaded remote avatar each set it, and the save
 * step decodes it into the file that goes with the update. The sex wheel and date picker report
 * through onCallback with type 1 and 3. The chosen date is kept in time, and when it is unset the
 * loaded info.birthday is sent instead. When the update succeeds, getUpdateUser closes the screen
 * and posts a LoginEvent.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.dialog.DatePickerDialog;
import cn.melvirio.aframework.dialog.StringWheelDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.widget.image.SuperImageView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseImageActivity;
import cn.melvirio.xihihiuser.bean.UploadResultList;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.event.LoginEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.UserInfoPresenter;
import cn.melvirio.xihihiuser.utils.ImageFile;
import cn.melvirio.xihihiuser.view.UserInfoView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmUploadRequest;
import zm.imageloader.LoadingBitmapListener;

public class UserInfoActivity extends BaseImageActivity<UserInfoPresenter> implements View.OnClickListener, OnCallbackListener, UserInfoView {
    private PopupWindow popupWindow;
    private SuperImageView iv_user_avatar;
    private EditText et_user_name;
    private TextView tv_user_sex, tv_user_age, et_user_phone, tv_download;
    /**
     * Built on the first tap of the age view and reused afterwards, so later taps reopen the same
     * dialog instead of creating a new one.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Created in initView with callback type 1, so its selection arrives in onCallback case 1.
     */
    private StringWheelDialog dialogSex;//选择性别

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("个人资料")
                .create();
    }

    @Override
    public UserInfoPresenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_info);

    }

    @Override
    public void initView() {
        super.initView();
        iv_user_avatar = (SuperImageView) findViewById(R.id.iv_user_avatar);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        tv_user_sex = (TextView) findViewById(R.id.tv_user_sex);
        tv_user_age = (TextView) findViewById(R.id.tv_user_age);
        et_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_download = (TextView) findViewById(R.id.tv_download);

        iv_user_avatar.setOnClickListener(this);
        tv_user_sex.setOnClickListener(this);
        tv_user_age.setOnClickListener(this);
        iv_user_avatar.setOnClickListener(this);
        // The tv_download view acts as the save button in onClick, not as a download.
        tv_download.setOnClickListener(this);

        //选择性别
        dialogSex = new StringWheelDialog(mActivity, this, 1);
    }

    @Override
    public void initData() {
        // The profile loads asynchronously and reaches setUserInfo later, so info stays null until
        // then.
        mPresenter.getUserinfo(mActivity);
        // These labels match the ones setUserInfo shows for codes "1" and "2", and the save step
        // maps them back to those codes.
        sexList = new ArrayList<String>();
        sexList.add("男");
        sexList.add("女");

    }

    private List<String> sexList;

    /**
     * Last camera bitmap, whether it was decoded from the returned uri or taken from the "data"
     * extra.
     */
    Bitmap photo;
    private int ageFromBirthTime;
    /**
     * Stays null until a date is picked; the save step uses it to choose between this date and the
     * loaded birthday.
     */
    private String time;

    @Override
    public void getImageBitmap(Uri imageUri, String imagePath, Bitmap imageBitmap) {

    }

    /**
     * Only shows the bitmap delivered by the base image activity; it does not change picPath.
     */
    @Override
    public void getImageBitmap(Bitmap imageBitmap) {
        iv_user_avatar.setImageBitmap(imageBitmap);
    }

    /**
     * Sends the file as the multipart part "file" together with the token parameters from
     * API.getUserTokenMap, showing a loading message meanwhile. The reply is parsed as a list of
     * UploadResultList, and only the first item's returnfile is kept in avatarImage. A null or
     * empty list leaves avatarImage unchanged.
     */
    private void upload(File file) {
        IBaseView mView = (IBaseView) mActivity;
        mView.showLoading("正在上传图片...");
        // 上传图片
        Map<String, String> params = API.getUserTokenMap();
        ZmUploadRequest request = new ZmUploadRequest("https://admin.app.example/rest/saveXhhMemberCenter",
                new VolleyErrorListener(mView, "上传图片", "上传图片失败，请稍后再试！"),
                new VolleyDatasListener<UploadResultList>(mView, "上传图片", 3, UploadResultList.class) {
                    @Override
                    public void onDatasResponse(List<UploadResultList> datas) {
                        if (datas != null && datas.size() > 0) {
                            avatarImage = datas.get(0).returnfile;
                        }
                    }

                    public void onResponse(String response) {
                        super.onResponse(response);
                    }
                },
                "file", file, params);
        ZmVolley.request(request, mView.getRequestTag());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_avatar:
                getdakai();
                break;
            case R.id.tv_download:
                // The upload runs before the field checks below, so it still starts when a later
                // check stops the save.
                if(!TextUtils.isEmpty(picPath)){
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    File file1 = bitmapToFile(bitmap);
                    upload(file1);
                }
                String name = et_user_name.getText().toString();
                String sex = AtyUtils.getText(tv_user_sex);
                String age = AtyUtils.getText(tv_user_age);
                String phone = et_user_phone.getText().toString();

                // Checks run in the order nickname, sex, age, and the first failure shows a toast
                // and ends the save.
                if (TextUtils.isEmpty(name)) {
                    AtyUtils.showShort(mActivity, "请输入昵称", false);
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    AtyUtils.showShort(mActivity, "请选择性别", false);
                    return;
                }
                if (TextUtils.isEmpty(age)) {
                    AtyUtils.showShort(mActivity, "请选择年龄", false);
                    return;
                }

                // Maps the label back to its code, so "男" becomes "1" and "女" becomes "2"; any
                // other text is sent as an empty string.
                String sexs = "";
                if (sex.equals("男")) {
                    sexs = "1";
                } else if (sex.equals("女")) {
                    sexs = "2";
                }
                // The same picPath is decoded again and compressed, and that file is what the
                // presenter receives.
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                File file = ImageFile.compressImage(bitmap);
                // Strips the last character from the age label, so "25岁" splits into '2', '5',
                // '岁', drops '岁' and gives "25". The earlier empty check keeps the list from being
                // empty when the last item is removed.
                char[] chars = age.toCharArray();
                List<String> agelist = new ArrayList<>();
                for (int i = 0; i < chars.length; i++) {
                    agelist.add(chars[i]+"");
                }
                agelist.remove(agelist.size()-1);
                String ageNumber = "";
                for (int i = 0; i < agelist.size(); i++) {
                    ageNumber += agelist.get(i) ;
                }

                // A date picked in this session wins; otherwise the birthday from the loaded
                // profile is sent.
                if (!TextUtils.isEmpty(time)) {
                    if (mPresenter != null)
                        mPresenter.setUpdateUserInfo(file, name, sexs, ageNumber, time);
                } else {
                    if (mPresenter != null)
                        mPresenter.setUpdateUserInfo(file, name, sexs, ageNumber, info.birthday);
                }

                break;
            case R.id.tv_user_age:
                // The picker's range runs from 1950-10-1 to today, formatted yyyy-MM-dd, and it
                // first opens on today's date.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(mActivity, this, 3);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String format = sdf.format(new Date());
                    datePickerDialog.initData("1950-10-1", format);
                    datePickerDialog.showDatePickerDialog("选择出生时间", format);
                } else {
                    datePickerDialog.showDialog();
                }
                break;
            case R.id.tv_user_sex:
                // The selection comes back through onCallback type 1, where obj[1] holds the
                // chosen text.
                dialogSex.showStringWheelDialog("请选择性别", sexList);
                break;
        }
    }


    /**
     * Builds a bottom popup with a camera option (request code 1) and a gallery option (request
     * code 2); both results are handled in onActivityResult.
     */
    public void getdakai() {

        // 用于显示popupWindow的view
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.select_picture, null);
        // 下面两个tv分别为拍照和从相册中选择
        contentView.findViewById(R.id.tv_select_xiangji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Without camera permission, storage and camera access are requested under
                // RESULT_CODE_STARTCAMERA and the method returns. The capture is then started from
                // onRequestPermissionsResult once the camera is granted.
                if(ContextCompat.checkSelfPermission(mActivity,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                    //进行权限请求
                    String[] permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(mActivity,permissions, RESULT_CODE_STARTCAMERA);
                    return;
                }else{
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                }




            }
        });

        contentView.findViewById(R.id.tv_select_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from the external image store; onActivityResult case 2 turns the returned
                // uri into a file path.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
            }
        });

        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // The popup is focusable and has a background drawable set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Nothing ever writes to this array, so -location[1] is always 0 and the popup sits flush
        // with the bottom.
        final int[] location = new int[2];
        final View decorView = getWindow().getDecorView();

        // 在底部显示，窗口尚未附加时等附加后再显示
        if (decorView.getWindowToken() != null) {
            // showAtLocation needs the decor view's window token. If the window is not attached
            // yet, showing waits for the attach callback.
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        }else{
            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    popupWindow.showAtLocation( decorView,Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
                    // The listener removes itself, so the popup is shown only once even if the
                    // window attaches again.
                    v.removeOnAttachStateChangeListener(this);
                }
                public void onViewDetachedFromWindow(View v) {}
            });
        }
    }


    /**
     * 启动activity打开相册或相机后的回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the picker is cancelled, is ignored for both request codes.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // First tries to decode a file at the returned uri's path. If that yields
                    // nothing, it falls back to the bitmap in the "data" extra, which is saved as
                    // a JPEG under the external storage root.
                    if (data.getData() != null || data.getExtras() != null) {
                        photo = null;
                        Uri uri = data.getData();// 获得已拍摄的照片的uri
                        if (uri != null) {
                            photo = BitmapFactory.decodeFile(uri.getPath());

                        }
                        if (photo == null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                photo = (Bitmap) bundle.get("data");
                                FileOutputStream fileOutputStream = null;
                                try {
                                    // 获取 SD 卡根目录 生成图片并保存到SD卡
                                    String saveDir = Environment.getExternalStorageDirectory() + "/dhj_Photos";
                                    // 新建目录
                                    File dir = new File(saveDir);
                                    if (!dir.exists())
                                        dir.mkdir();
                                    // 生成文件名
                                    SimpleDateFormat t = new SimpleDateFormat("yyyyMMddssSSS");
                                    // The name is "MT" plus the current time in the pattern
                                    // yyyyMMddssSSS, plus ".jpg".
                                    String filename = "MT" + (t.format(new Date())) + ".jpg";
                                    // 新建文件
                                    File file = new File(saveDir, filename);
                                    // 打开文件输出流
                                    fileOutputStream = new FileOutputStream(file);
                                    // 生成图片文件
                                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    // Pointing picPath at the saved file lets the save button
                                    // upload this shot.
                                    picPath = file.getPath();
                                    iv_user_avatar.setImageBitmap(photo);


                                } catch (Exception e) {
                                    // A failure is only printed. If it happens before this point,
                                    // picPath keeps its previous value.
                                    e.printStackTrace();
                                } finally {
                                    // The stream is closed in finally, so it is released whether
                                    // or not the compress step threw.
                                    if (fileOutputStream != null) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 2:
                    // Reads the MediaStore DATA column to get a file path. A null cursor or empty
                    // result leaves picPath as it was, and that older image is what gets decoded
                    // and shown.
                    if (data.getData() != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picPath = cursor.getString(columnIndex);
                            }
                            // The cursor is closed whenever it was returned, even when no row was
                            // found.
                            cursor.close();
                        }

                        Bitmap bm = BitmapFactory.decodeFile(picPath);
                        iv_user_avatar.setImageBitmap(bm);


                    }
                    break;
            }

        }
    }


    @Override
    public void onCallback(int type, Object... obj) {
        // Type 1 comes from the sex wheel, with the text in obj[1]. Type 3 comes from the date
        // picker, with a yyyy-MM-dd string in obj[0].
        switch (type) {
            case 1:
                tv_user_sex.setText((String) obj[1]);
                break;
            case 3:
                time = (String) obj[0];
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                Date curDate = null;
                try {
                    // If parsing fails, curDate stays null and the age becomes 0. The label is
                    // then left unchanged, but time still holds the unparsed string.
                    curDate = formatter.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ageFromBirthTime = getAgeFromBirthTime(curDate);
                // Only a positive age updates the label, so a birth date less than a year ago
                // keeps the old text.
                if (ageFromBirthTime > 0) {
                    tv_user_age.setText(ageFromBirthTime + "岁");
                }
                break;
        }
    }

    @Override
    public void getUpdateUser() {
        finish();
        LoginEvent event=new LoginEvent(1);
        BusProvider.getInstance().post(event);
    }

    /**
     * Set only by setUserInfo; the save step reads its birthday when no date was picked.
     */
    UserInfo info;
    String picPath;
    private String avatarImage = "";


    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            info = userInfo;

            // Loads the avatar from the host plus headImg, with a default placeholder. On success
            // the bitmap is written to a file and picPath points to it, so saving without choosing
            // a new picture resends the current avatar.
            MyApplication.imageLoader.loadImage("https://admin.app.example" + info.headImg, iv_user_avatar, R.drawable.default_avatar, new LoadingBitmapListener() {
                @Override
                public void loadingBitmapSuccess(Bitmap bitmap) {
                    File file = bitmapToFile(bitmap);
                    picPath = file.getPath();
                }

                @Override
                public void loadingBitmapFailed() {

                }
            });
            et_user_name.setText(info.nickName);
            // "1" shows as 男 and any other non-empty code as 女; an empty code leaves only the
            // hint.
            if (!TextUtils.isEmpty(info.sex)) {
                if (info.sex.equals("1")) {
                    tv_user_sex.setText("男");
                } else {
                    tv_user_sex.setText("女");
                }
            } else {
                tv_user_sex.setHint("请选择性别");
            }
            // An age of 0 counts as unset and shows the hint instead.
            if (info.age != 0) {
                tv_user_age.setText(info.age + "岁");
            } else {
                tv_user_age.setHint("请选择年龄");
            }
            et_user_phone.setText(info.loginPhone);
        }


    }

    /**
     * 通过提供的出生日期计算年龄，如果传入的为null则返回0
     *
     * @param birthDay 传入的出生日期
     * @return 返回计算好的年龄
     */
    public int getAgeFromBirthTime(Date birthDay) {
        // Starts from the difference in years and subtracts one if this year's birthday has not
        // come yet. For example, with a year difference of 30, a birth month of 8 and a current
        // month of 5, monthMonus is -3 and the age is 29. With equal months, a birth day of 20 and
        // today the 10th, it is also 29.
        int age=0;
        if (birthDay!= null) {
            Calendar cal = Calendar.getInstance();
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayNow = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthDay);
            int selectYear = cal.get(Calendar.YEAR);
            int selectMonth = cal.get(Calendar.MONTH) + 1;
            int selectDay = cal.get(Calendar.DAY_OF_MONTH);
            int yearMonus=yearNow-selectYear;
            int monthMonus=monthNow-selectMonth;
            int dayMonus=dayNow-selectDay;
            // A birth year after the current year is clamped to 0, but the month or day check
            // below can still lower it to -1.
            age = yearMonus < 0 ? 0 : yearMonus;

            if (monthMonus < 0)//选择月份大于当前月份则减一岁
                age--;
            if (monthMonus == 0) {//选择月份等于当前月份则比较日期。如果当前日期小于选择的日期，则减一岁
                 if (dayMonus < 0)
                     age--;
            }
        }

        return age;

    }
    /**
     * Request code that links the camera permission request in getdakai to its result.
     */
    public final int RESULT_CODE_STARTCAMERA = 360;//头像


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case RESULT_CODE_STARTCAMERA:
                boolean cameraPermission = false;
                // Only the CAMERA entry decides the outcome; the storage results are ignored. The
                // loop is bounded by both arrays in case their lengths differ.
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        cameraPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                // Once granted, it starts the same capture intent with request code 1 that the
                // direct path uses.
                if(cameraPermission){
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1);
                }else {
                    AtyUtils.showShort(mActivity,"请先允许拍照权限",false);
                }

                break;

        }
        // The result is still passed to the superclass after it is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



}
