/*
 * Collects the complaint text and at most one photo and sends both through ComplainPresenter,
 * which reports back through the IComplainView methods. Picking a photo shows it at once and
 * starts its upload, and a successful upload stores the returned URL in photoUrl, which submit
 * reads. submit sends whatever photoUrl holds at that moment, so a complaint sent before the
 * upload answers carries the earlier value.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.complain;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galletor.data.rec.gj.R;
import com.yqtech.common.base.BaseActivity;
import com.yqtech.common.base.mvp.BasePresenter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.complain.ComplainPresenter;
import toast.ToastUtils2;

/**
 * 监管投诉: the complaint text with an optional photo; the photo is uploaded when picked and its
 * URL goes with the complaint.
 */
public class RegulatoryComplaintsActivity extends BaseActivity implements IComplainView {

    /**
     * Request code that onActivityResult matches to pick out the picker's result.
     */
    private static final int PICK_PHOTO = 1000;
    private ComplainPresenter presenter;
    private EditText contentEdit;
    private ImageView photoImage;
    /**
     * Starts empty so a complaint without a photo still sends an imgs entry; a failed upload
     * leaves the previous value in place.
     */
    private String photoUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaints;
    }

    @Override
    public BasePresenter createPresenter() {
        presenter = new ComplainPresenter();
        return presenter;
    }

    @Override
    public void initView(View view) {
        contentEdit = view.findViewById(R.id.contentEdit);
        photoImage = view.findViewById(R.id.photoImage);
        view.findViewById(R.id.back).setOnClickListener(v -> finish());
        // Matisse opens an image picker limited to one selection, and its result comes back under
        // PICK_PHOTO.
        photoImage.setOnClickListener(v -> Matisse.from(this).choose(MimeType.ofImage(), true)
                .maxSelectable(1).forResult(PICK_PHOTO));
        view.findViewById(R.id.submitButton).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
    }

    private void submit() {
        // Because of the trim, text made only of spaces counts as empty and is refused with a
        // toast before any request is sent.
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils2.show(this, "请输入投诉内容");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("imgs", photoUrl);
        presenter.submitComplaint(this, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing intent change nothing.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) return;
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths.isEmpty()) return;
        File photo = new File(paths.get(0));
        Glide.with(this).load(photo).into(photoImage);
        // The preview is shown before the upload answers, and the file name goes to the presenter
        // together with the file.
        presenter.uploadPhoto(this, photo.getName(), photo);
    }

    @Override
    public void onUploadPhoto(int code, String data) {
        // Code 1 means the upload worked and data is the photo's URL; any other code keeps
        // photoUrl as it was and asks the user to pick again.
        if (code == 1) {
            photoUrl = data;
        } else {
            ToastUtils2.show(this, "图片上传失败，请重新选择");
        }
    }

    @Override
    public void onComplainSubmit(int code) {
        // Only code 1 closes the screen; any other code keeps the typed text so the user can
        // retry.
        if (code == 1) {
            ToastUtils2.show(this, "提交成功");
            finish();
        } else {
            ToastUtils2.show(this, "提交失败，请重试");
        }
    }
}
