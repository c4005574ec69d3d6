package app.complain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galletor.data.rec.gj.retrive.ui.activity.complain.IComplainView;
import com.yqtech.common.http.HttpClient;
import com.yqtech.common.http.HttpRequests;
import com.yqtech.common.http.ResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import stubs.server.LocalServer;

/** A complaint with its photo: the form reaches the server, the photo comes back byte for byte. */
@RunWith(RobolectricTestRunner.class)
public class ComplainPresenterTest implements IComplainView {

    private LocalServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private int code;
    private String data;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onComplainSubmit(int code) {
        this.code = code;
    }

    @Override
    public void onUploadPhoto(int code, String data) {
        this.code = code;
        this.data = data;
    }

    @Test
    public void photoUploadsAndComplaintIsKept() throws Exception {
        ComplainPresenter presenter = new ComplainPresenter();
        presenter.attachView(this);
        File photo = new File(context.getCacheDir(), "proof.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        Files.write(photo.toPath(), bytes);

        presenter.uploadPhoto(context, "proof.png", photo);
        server.settle();
        assertEquals(1, code);
        final String[] saved = new String[1];
        HttpRequests.postSimple(context, true, data, context.getCacheDir() + "/down", "copy.png",
                new HttpClient.OpenCallBack() {
                    public void onFail(int code, String msg) { }
                    public void onSuccess(ResponseData response) { saved[0] = response.getData(); }
                });
        server.settle();
        assertArrayEquals(bytes, Files.readAllBytes(new File(saved[0]).toPath()));

        HashMap map = new HashMap();
        map.put("content", "退款未到账");
        map.put("imgs", data);
        code = 0;
        presenter.submitComplaint(context, map);
        server.settle();
        assertEquals(1, code);
        assertEquals("退款未到账", server.complaints().get(0).get("content"));
    }
}
