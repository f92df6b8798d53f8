/*
 * Opens FaBuAnLiActivity's form in task mode by rewriting the launching intent before
 * super.onCreate runs.
 */
package com.example.administrator.jiafaner.Me.release.owner;

import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.jiafaner.Me.FaBuAnLiActivity;

/**
 * 业主发布/编辑任务：FaBuAnLiActivity 的任务表单（sf "1"）。
 * 调用方用 "bj" 或 "pd" 为 "!1" 加 "id" 表示编辑，不带则为新发布。
 */
public class Task extends FaBuAnLiActivity {

    /** 打开选图前的图片数 */
    public static int save_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntent returns the activity's own Intent object, so the putExtra calls below change
        // the extras the parent reads.
        Intent intent = getIntent();
        // Either extra being "!1" means edit. The result is normalized into bj: for example, pd
        // "!1" becomes bj "!1", and anything else becomes bj "1".
        boolean edit = "!1".equals(intent.getStringExtra("bj")) || "!1".equals(intent.getStringExtra("pd"));
        intent.putExtra("sf", "1");
        intent.putExtra("bj", edit ? "!1" : "1");
        super.onCreate(savedInstanceState);
    }
}
