/*
 * Posts the task's parameters to the reward endpoint through the inherited sendRequest, after
 * super.run has run.
 */
package com.lorribex.mr.task.reward;

import android.os.Handler;

import com.lorribex.mr.network.RequestTask;

import java.util.Map;

public final class RewardTask extends RequestTask {

    public RewardTask(Handler handler, Map params) {
        super(handler, params);
    }

    @Override
    public final void run() {
        super.run();
        sendRequest("http://203.0.113.10:81/read/api/dmoneyGiveapi.do");
    }
}
