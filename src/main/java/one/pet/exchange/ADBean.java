package one.pet.exchange;

/**
 * The remote config: {"data": {"showDw": true, "showGg": true}}.
 */
public class ADBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 金币中心按钮
        private boolean showDw;
        // 广告开关
        private boolean showGg;

        public boolean isShowDw() {
            return showDw;
        }

        public boolean isShowGg() {
            return showGg;
        }
    }
}
