/*
 * Contract for turning a ResourceContext into a display string.
 */
package app.text;

import render.ResourceContext;

public interface TextProvider {

    public String resolve(ResourceContext context);
}
