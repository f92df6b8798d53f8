/*
 * Sets up process-wide services and holds the current login session. onCreate stores the singleton
 * and initializes xUtils and JPush in every process. Only in the main process does it initialize
 * RongIM and register the custom message types, their item providers and an extension module. It
 * then loads uid, mcode and sf from the local database. Static getters hand out the application
 * instance and a lazily made QupaiService, and the session setters turn null into an empty string
 * so readers never get null.
 */
package com.example.administrator.jiafaner.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.duanqu.qupai.QupaiService;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.DemoContext;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.DoDHRequestMessageItemProvider;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.DoWXRequestMessageItemProvider;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.GetFuWuQiMessageItemProvider;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.GetFuWuQiMsg;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.MyExtensionModule;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.RefuseDHRequest;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.RefuseDHRequestMessageItemProvider;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.RefuseWXRequest;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.RefuseWXRequestMessageItemProvider;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.SendDHRequest;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.SendWXRequest;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * 全局：保存当前会话（uid、mcode、sf），初始化 xUtils、融云、极光推送与趣拍。
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before that, so getApplication and getContext must not be called
     * earlier.
     */
    private static MyApplication mApplication;
    /**
     * Built on the first getQupaiService call and reused after that.
     */
    private static QupaiService mQupaiService;
    /** 有页面在前台时为 true（MajorActivity 在 onResume/onPause 里维护）。 */
    public static boolean isForeground = false;

    /**
     * Session fields start empty and stay non-null, because each setter maps null to "".
     */
    private String uid = "";
    private String mcode = "";
    private String sf = "";
    /**
     * Defaults to 0 and is not touched in onCreate.
     */
    private int num;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        x.Ext.init(this);
        JPushInterface.init(this);
        // Compares the package name with the current process name, so only the process named after
        // the package sets up RongIM. If getCurProcessName returns null, equals is false and the
        // block is skipped.
        if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {
            RongIM.init(this);
            DemoContext.init(this);
            // Five message types and five display templates are registered here; a new custom type
            // usually needs an entry in both lists.
            RongIM.registerMessageType(SendDHRequest.class);
            RongIM.registerMessageType(SendWXRequest.class);
            RongIM.registerMessageType(RefuseDHRequest.class);
            RongIM.registerMessageType(RefuseWXRequest.class);
            RongIM.registerMessageType(GetFuWuQiMsg.class);
            RongIM.registerMessageTemplate(new DoDHRequestMessageItemProvider());
            RongIM.registerMessageTemplate(new DoWXRequestMessageItemProvider());
            RongIM.registerMessageTemplate(new RefuseDHRequestMessageItemProvider());
            RongIM.registerMessageTemplate(new RefuseWXRequestMessageItemProvider());
            RongIM.registerMessageTemplate(new GetFuWuQiMessageItemProvider());
            RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
        }
        // Runs in every process, after the main-process-only setup, so each process reads the
        // session from the database.
        initSession();
    }

    /**
     * 首次启动时建立游客会话（boodl 为 "true" 的一行，sf "8"）、基本信息行和"我的"页各身份的格子顺序；
     * 之后每次启动都从数据库恢复。
     */
    private void initSession() {
        ContactInjfoDao dao = new ContactInjfoDao(this);
        // A null lookup for the "true" row is treated as a first launch and triggers seeding; any
        // non-null result skips it.
        if (dao.alterBoodlDate("true") == null) {
            dao.addDate("", "", "true", "8", "", "", "");
            dao.addjbxx("1", "", "", "", "", "", "");
            // Each addmy row keys an sf value to a comma-separated list of grid entries in display
            // order; sf0 and sf4 get identical lists.
            dao.addmy("sf0", "案例,我的主页,我的订单,活动订单,沟通过,收藏过,身份认证,我的视频");
            dao.addmy("sf1", "任务,我的订单,活动订单,沟通过,收藏过,身份认证");
            dao.addmy("sf2", "活动,公司主页,活动订单,沟通过,收藏过,身份认证");
            dao.addmy("sf4", "案例,我的主页,我的订单,活动订单,沟通过,收藏过,身份认证,我的视频");
        }
        // The reads come after seeding, so on a first launch sf comes back as the "8" just stored.
        // If the dao finds nothing, the setters store "".
        setSf(dao.alterSFDate("true"));
        setUid(dao.alterUidDate("true"));
        setMcode(dao.alterMcodeDate("true"));
    }

    public static MyApplication getApplication() {
        return mApplication;
    }

    public static Context getContext() {
        return mApplication;
    }

    public static QupaiService getQupaiService() {
        // Lazy creation: no service is built until one is first asked for.
        if (mQupaiService == null) {
            mQupaiService = new QupaiService();
        }
        return mQupaiService;
    }

    /** 当前进程名，只在主进程里连接融云。 */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; in that case the loop is skipped and the method
        // returns null.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // Matches by pid, so the first entry with this process's pid decides the name.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Null becomes "", so callers can compare or append uid without a null check.
        this.uid = uid == null ? "" : uid;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode == null ? "" : mcode;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf == null ? "" : sf;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // Stored as is; no range is enforced.
        this.num = num;
    }
}
