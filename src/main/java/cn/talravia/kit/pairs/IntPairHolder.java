package cn.talravia.kit.pairs;

/**
 * 保存两个int型值的简单容器类
 */
public class IntPairHolder {

    /**
     * 默认int参数0
     */
    private int first;

    /**
     * 默认int参数0
     */
    private int second;

    /**
     * 获得第二个值
     *
     * @return int类型
     */
    public int getSecond() {
        // Both values start at 0 until set.
        return second;
    }

    /**
     * 获取第一个值
     *
     * @return int类型
     */
    public int getFirst() {
        return first;
    }

    /**
     * 设置第二个int类型的值
     *
     * @param second 需要设置的int值
     */
    public void setSecond(int second) {
        // Any int is accepted; there is no range check and no link between the two values.
        this.second = second;
    }

    /**
     * 设置第一个int类型的值
     *
     * @param first 需要设置的int值
     */
    public void setFirst(int first) {
        this.first = first;
    }
}
