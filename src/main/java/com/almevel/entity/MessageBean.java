package com.almevel.entity;

import java.util.List;

/**
 * 手写公式识别服务经 WebSocket 发回的消息: type 为 hmacChallenge 时带 challenge,
 * 为 mathResult 时 result.results 里是识别结果。
 */
public class MessageBean {
    private String type;
    private String challenge;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public String getChallenge() {
        return challenge;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }
    }

    public static class ResultsBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
