/*
 * Holds one exercise entry, made of a number, a name and a definition, set once by the constructor
 * and read back through getters, with no setters.
 */
package dirin.speedreader;

public class listExercises {
    private String exerciseName;
    private String exerciseDefiniton;
    private int exerciseNumber;

    public listExercises(int exerciseNumber, String exerciseName, String exerciseDefiniton){
        this.exerciseNumber = exerciseNumber;
        this.exerciseName = exerciseName;
        this.exerciseDefiniton = exerciseDefiniton;
    }

    public int getExerciseNumber(){
        return exerciseNumber;
    }

    public String getExerciseName(){
        return exerciseName;
    }

    public String getExerciseDefiniton(){
        return exerciseDefiniton;
    }

}
