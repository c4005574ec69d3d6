// Stand-in for Matisse (com.zhihu.android:matisse:0.5.3-beta3, not served here): com.zhihu.matisse.listener.OnSelectedListener,
// told of the picked items.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
