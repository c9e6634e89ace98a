package pol.parkourmap.minecraft.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileHelper
{
    // Minecraft PE's worlds folder on the shared storage
    public static File getPhoneSdCardMcpePath( Context context )
    {
        // Example: with storage root /storage/emulated/0 this gives
        // /storage/emulated/0/games/com.mojang/minecraftWorlds.
        return new File( Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds" );
    }
}
