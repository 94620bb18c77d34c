// Stand-in for AndEngine's IResolutionPolicy (nothing is laid out on a surface).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
