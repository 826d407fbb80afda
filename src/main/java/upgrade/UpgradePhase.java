package upgrade;

public enum UpgradePhase {

    START((byte)0),
    PRE_VALIDATE((byte)1),
    PRE_REBOOT((byte)2),
    POST_REBOOT((byte)3),
    COMMIT((byte)4),
    POST_COMMIT((byte)5);

    private static final UpgradePhase[] VALUES;

    static {
        VALUES = values();
    }

    private final byte value;

    /**
     * return  : UpgradePhase enum type 을 return 합니다.
     * @ param : bByte
     * @ logic : bByte 가 value와 일치하는 enum 항목을 return 합니다. 없으면 START 를 return 합니다.
     */
    public static UpgradePhase valueOf(byte bByte) {
        for (UpgradePhase upgradePhaseType : VALUES) {
            if (upgradePhaseType.value == bByte) {
                return upgradePhaseType;
            }
        }
        return START;
    }

    /**
     * constructor : 생성자 이다.
     * @ param : value
     */
    private UpgradePhase(byte value) {
        this.value = value;
    }
}
