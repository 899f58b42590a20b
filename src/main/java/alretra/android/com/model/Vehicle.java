/*
 * Serializable vehicle record of nine fields, of which only id, name and active can be read back;
 * type, model, color, seats, plate and owner are set-only.
 */
package alretra.android.com.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes break reading earlier serialized copies.
 */
public class Vehicle implements Serializable {

    private int id;
    private String name;
    private String type;
    private String model;
    /**
     * active defaults to false, and id and seats to 0, until their setters run.
     */
    private boolean active;
    private String color;
    private int seats;
    private String plate;
    private String owner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isActive() {
        return active;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
