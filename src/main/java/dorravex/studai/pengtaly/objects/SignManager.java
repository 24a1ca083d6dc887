package dorravex.studai.pengtaly.objects;

/**
 * Builds one "tabela" (sign) sprite per polyline in the "tabela" map layer, for static drawing
 * through a SpriteCache.
 */
public class SignManager extends StoneManager {

    /**
     * Same as StoneManager, but reads the "tabela" layer and the "tabela" region.
     */
    public SignManager() {
        super("tabela");
    }
}
