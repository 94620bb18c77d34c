package resources;

/**
 * Public and non-final, so the default icon id can be reassigned at runtime.
 */
public abstract class ResourceIds {

	// Android resource id
	public static int defaultIcon = 2131230840;

}
