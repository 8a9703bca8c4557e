/*
 * Drives the feedback screen, reached from the Me tab, through its submit checks in order and then
 * through a successful submit. Each row of steps gives the content, the phone and the expected
 * toast, so each click fails exactly one check while the activity stays open. The picture comes
 * last; after it the screen closes and a local message is stored.
 */
package com.jalvedex.tcxm.ui;

import android.view.View;
import android.widget.EditText;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends AppTest {

    @Test
    public void checksInOrderThenStoresMessage() throws Exception {
        signIn("1001");
        FeedBackActivity a = fromMe(start(MainActivity.class), R.id.ll_feedback, FeedBackActivity.class);
        EditText content = a.findViewById(R.id.et_content), phone = a.findViewById(R.id.et_phone);
        View submit = a.findViewById(R.id.text_right_title);
        // The third step has a ten-digit phone, one digit short of the eleven in the fourth step.
        // So it fails the format check, while the fourth passes and only the picture is still
        // missing.
        String[][] steps = {{"", "", "请输入内容！"}, {"界面很好看", "", "请输入手机号！"},
                {"界面很好看", "1380000100", "请输入正确的手机号码！"}, {"界面很好看", "13800001001", "请添加图片！"}};
        for (String[] step : steps) {
            content.setText(step[0]);
            phone.setText(step[1]);
            submit.performClick();
            assertEquals(step[2], toast());
            assertFalse(a.isFinishing());
            pause();
        }
        a.findViewById(R.id.iv_pic).performClick();
        // The image is picked after tapping iv_pic, which meets the last requirement in the order
        // above.
        pickImage(a);
        submit.performClick();
        assertTrue(a.isFinishing());
        assertEquals("意见反馈成功！", toast());
        assertEquals("刚刚向后台发送了一条建议", DbController.getInstance().searchMessageAll().get(0).getMessage());
    }
}
