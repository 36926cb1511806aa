/*
 * Static helpers for integer powers by repeated squaring, and for random integers in an inclusive
 * range, optionally with a random sign.
 */
package com.zenveza.util;

import java.util.Random;

public class SomeMathShits
{
    // Exponentiation by squaring
    public static long pow(long a, int b)
    {
        if(b == 0)
        {
            a = 1;
        }
        else
        {
            if(b != 1)
            {
                if(b % 2 == 0)
                {
                    a = pow(a * a, b / 2);
                }
                else
                {
                    // An odd exponent splits off one factor of a, e.g. pow(2,5) = 2*pow(4,2) =
                    // 2*pow(16,1) = 32.
                    a = a * pow(a * a, b / 2);
                }
            }
        }
        return a;
    }

    public static int randIntPosNeg(int min, int max)
    {
        int rand = randInt(0, 1);
        if(rand == 0)
        {
            return -randInt(min, max);
        }
        else
        {
            return randInt(min, max);
        }
    }

    public static int randInt(int min, int max)
    {
        Random rand = new Random();
        // The bound max-min+1 makes both ends inclusive, e.g. (3,5) gives 3..5; it must be
        // positive or nextInt throws.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
}
