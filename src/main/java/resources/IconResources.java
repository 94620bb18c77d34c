package resources;

public abstract class IconResources {
    public static int iconRes = 2131296393;
}
