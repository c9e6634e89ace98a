/*
 * Static accessors over one private SharedPreferences file holding three flags: whether the
 * consent screen still needs showing, the consent result, and whether the user is a child.
 */
package pol.parkourmap.minecraft.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper
{
    private final static String GDPR_SHOW = "GDPR_SHOW";
    private final static String GDPR_RES = "GDPR_RES";
    private final static String CHILD = "CHILD";

    public static boolean isGdprShow( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( "", Context.MODE_PRIVATE );

        // Defaults to true, so a fresh install reports that the consent screen must be shown.
        return prefs.getBoolean( GDPR_SHOW, true );
    }

    /**
     * Private, so in this class the show flag is cleared only through setGdpr, which ties
     * recording a result to hiding the screen.
     */
    private static void setGdprShow( Context context )
    {
        SharedPreferences.Editor editor = context.getSharedPreferences( "", Context.MODE_PRIVATE ).edit();
        editor.putBoolean( GDPR_SHOW, false );
        // commit() writes synchronously, so the value is stored before the caller moves on.
        editor.commit();
    }

    public static boolean getGdpr( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( "", Context.MODE_PRIVATE );

        return prefs.getBoolean( GDPR_RES, false );
    }

    public static void setGdpr( Context context, boolean result )
    {
        SharedPreferences.Editor editor = context.getSharedPreferences( "", Context.MODE_PRIVATE ).edit();
        editor.putBoolean( GDPR_RES, result );
        editor.commit();

        setGdprShow( context );
    }

    public static boolean isChild( Context context )
    {
        SharedPreferences prefs = context.getSharedPreferences( "", Context.MODE_PRIVATE );

        // Unlike the consent result, an unset child flag defaults to true.
        return prefs.getBoolean( CHILD, true );
    }

    public static void setChild( Context context, boolean result )
    {
        SharedPreferences.Editor editor = context.getSharedPreferences( "", Context.MODE_PRIVATE ).edit();
        editor.putBoolean( CHILD, result );
        editor.commit();

        // если ребенок, то автоматически ставим что нет GDPR
        if ( result )
        {
            setGdpr( context, false );
        }
    }
}
