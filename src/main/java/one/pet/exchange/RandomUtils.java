/*
 * Gives a coin-flip boolean: nextInt(10) yields 0 to 9, and its five even values return true.
 */
package one.pet.exchange;

import java.util.Random;

public class RandomUtils {

    public static boolean getRandomGDT(){
        Random random=new Random();
        int result = random.nextInt(10);
        return result%2==0;
    }
}
