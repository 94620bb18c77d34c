package resources;

public abstract class TextResources {
    public static int titleRes = 2131492898;
    public static int bodyRes = 2131492933;
}
