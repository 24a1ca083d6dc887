package dorravex.studai.pengtaly.objects;

/**
 * The stances of the penguin, each with its numeric value.
 */
public enum Stance {

    /**
     * Each constant carries an explicit value from 0 to 10 in declaration order, so getValue
     * matches ordinal() as long as that order holds.
     */
    Standart(0),
    Duz(1),
    Yukari1(2),
    Yukari2(3),
    Yukari3(4),
    Asagi1(5),
    Asagi2(6),
    Asagi3(7),
    Kos(8),
    Ol(9),
    Dal(10);


    private int value;

    Stance(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }
}
