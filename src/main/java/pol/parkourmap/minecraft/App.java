/*
 * Application subclass that, when the process starts, activates the AppMetrica analytics SDK with
 * a key read from string resources and turns on automatic activity tracking.
 */
package pol.parkourmap.minecraft;

import androidx.multidex.MultiDexApplication;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();


        initMetrica();

    }

    private void initMetrica(){
        String APP_METRICA_KEY = getString(R.string.APP_METRICA_KEY);
        try {
            // If the key resource is empty, activation is skipped; any exception from the SDK is
            // swallowed so startup continues.
            if (!APP_METRICA_KEY.equals("")) {
                // Создание расширенной конфигурации библиотеки.
                YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(APP_METRICA_KEY).build();
                // Инициализация AppMetrica SDK.
                YandexMetrica.activate(this, config);
                // Отслеживание активности пользователей.
                YandexMetrica.enableActivityAutoTracking(this);
            }
        } catch (Exception e){

        }
    }
}
