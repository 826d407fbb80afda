package app.travel.keys;

public final class TravelMailViewModelKey implements d00.c_2 {
    /**
     * The key comes from the class name string, so changing that string changes the key.
     */
    public static String getKey() {
        return d00.b_2.c(TravelMailViewModelClassName.getClassName());
    }
}
