/*
 * Follows the record tab from empty to deleted row. It starts with the empty view shown and lists
 * rows once results are stored and the list reloads. A tapped row opens the result dialog, whose
 * copy, close and share buttons are exercised. A long press plus confirmation deletes a row.
 */
package com.mh.hkcs.ui;

import static com.mh.hkcs.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mh.hkcs.MainActivity;
import com.mh.hkcs.R;
import com.mh.hkcs.b.OcrDao;
import com.mh.hkcs.utlis.DialogUtils;
import com.mh.hkcs.utlis.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private static String row(RecyclerView list, int position, int id) {
        // A RecyclerView makes child rows only after measure and layout. 320x480 leaves room for
        // both rows, so the child index equals the adapter position here.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return text(list.getChildAt(position), id);
    }

    @Test
    public void recordsAreListedOpenedAndDeleted() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.tab_jl).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View empty = activity.findViewById(R.id.tv_wsj);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The result is stored by showOcrResult; the list is then reloaded by posting 10010 on the
        // EventBus.
        DialogUtils.showOcrResult(activity, "第一条", 107);
        EventBus.getInstance().post(10010);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("二维码扫描记录", row(list, 0, R.id.tv_type));
        assertEquals("第一条", row(list, 0, R.id.tv_content));
        assertFalse(row(list, 0, R.id.tv_date).isEmpty());

        // Given JSON, the stored content is its words lines, each ending in a newline, as the row
        // check below shows.
        DialogUtils.showOcrResult(activity, "{\"words_result_num\":1,\"words_result\":[{\"words\":\"第二条\"}]}", 108);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshlayout);
        // The refresh listener has no public getter, so it is read from the SwipeRefreshLayout's
        // field and called as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("第二条\n", row(list, 1, R.id.tv_content));

        list.getChildAt(1).performClick();
        Dialog result = latestDialog();
        assertEquals("第二条\n", text(result, R.id.et_reult));
        result.findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第二条\n", clipboard.getText().toString());
        result.findViewById(R.id.img_qx).performClick();
        assertFalse(result.isShowing());
        list.getChildAt(0).performClick();
        latestDialog().findViewById(R.id.tv_share).performClick();
        // Share closes the dialog, and the count below shows it adds no record.
        assertFalse(latestDialog().isShowing());
        assertEquals(2, OcrDao.getInstance().init(activity).queryAll().size());

        // performLongClick returns true only when a listener consumed the press.
        assertTrue(list.getChildAt(0).performLongClick());
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals("确定要删除此条记录吗？", text(confirm, android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any queued list update run before the remaining row is read.
        idle();
        assertEquals(1, OcrDao.getInstance().init(activity).queryAll().size());
        // The second record is the one left, now at position 0.
        assertEquals("第二条\n", row(list, 0, R.id.tv_content));
    }
}
