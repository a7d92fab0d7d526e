/*
 * Holds three consecutive fixed integer resource identifiers, each set once in a static
 * initializer.
 */
package app.resources2;

public final class ResourceIdTriple
{
    public static final int firstResourceId;
    public static final int secondResourceId;
    public static final int thirdResourceId;

    static
    {
        firstResourceId = 2131166011;
        secondResourceId = 2131166012;
        thirdResourceId = 2131166013;
    }
}
