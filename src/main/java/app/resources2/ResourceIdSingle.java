/*
 * Holds one fixed integer resource identifier, set once in a static initializer.
 */
package app.resources2;

public final class ResourceIdSingle
{
    public static final int singleResourceId;

    static
    {
        singleResourceId = 2130969427;
    }
}
