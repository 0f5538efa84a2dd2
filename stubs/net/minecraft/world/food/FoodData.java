// Host stand-in (Minecraft 1.20.1): a player's hunger: food level, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private float saturation = 5.0f;
    private float exhaustion;

    public float m_38702_() { // getSaturationLevel
        return saturation;
    }

    public void m_38705_(float saturation) { // setSaturation
        this.saturation = saturation;
    }

    public float m_150380_() { // getExhaustionLevel
        return exhaustion;
    }

    public void m_150378_(float exhaustion) { // setExhaustion
        this.exhaustion = exhaustion;
    }

    public void m_38703_(float amount) { // addExhaustion
        exhaustion = Math.min(exhaustion + amount, 40.0f);
    }
}
