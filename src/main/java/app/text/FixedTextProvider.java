/*
 * TextProvider that ignores its ResourceContext and always returns the string passed to its
 * constructor.
 */
package app.text;

import render.ResourceContext;

public class FixedTextProvider implements TextProvider {

    private final String text;

    public FixedTextProvider(String text){
        this.text = text;
    }

    @Override
    public String resolve(ResourceContext context) {
        return text;
    }
}
