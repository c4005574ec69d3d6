/*
 * Exposes two mutable static int values, assigned when the class loads.
 */
package app.res.ids;

public abstract class StringIds {
    public static int stringA = 2131755290;
    public static int stringB = 2131756087;
}
