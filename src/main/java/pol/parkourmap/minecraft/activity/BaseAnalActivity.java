/*
 * Adds sendMetrica, which reports a named analytics event and swallows any exception so that
 * reporting never interrupts the caller.
 */
package pol.parkourmap.minecraft.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.metrica.YandexMetrica;

public class BaseAnalActivity  extends AppCompatActivity{

    public void sendMetrica(String eventName){
        try {
            YandexMetrica.reportEvent(eventName);
        } catch (Exception e){

        }
    }
}
